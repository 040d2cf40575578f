package com.company.linquan.nurse.nim.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Message history of one chat session (from the chat's "more" popup and the consult records):
 * shows which session it is for.
 */
public class MessageHistoryActivity extends BaseActivity {

    private static final String EXTRA_DATA_ACCOUNT = "EXTRA_DATA_ACCOUNT";
    private static final String EXTRA_DATA_SESSION_TYPE = "EXTRA_DATA_SESSION_TYPE";

    public static void start(Context context, String account, SessionTypeEnum sessionType) {
        start(context, MessageHistoryActivity.class, account, sessionType);
    }

    static void start(Context context, Class<?> screen, String account, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_DATA_ACCOUNT, account);
        intent.putExtra(EXTRA_DATA_SESSION_TYPE, sessionType);
        context.startActivity(intent);
    }

    /** The header's title. */
    protected int titleRes() {
        return R.string.message_history_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_message_history);
        View head = findViewById(R.id.head_layout);
        ((TextView) head.findViewById(R.id.head_top_title)).setText(titleRes());
        ImageView back = head.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String account = getIntent().getStringExtra(EXTRA_DATA_ACCOUNT);
        SessionTypeEnum sessionType =
                (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_DATA_SESSION_TYPE);
        ((TextView) findViewById(R.id.session_account)).setText(account);
        ((TextView) findViewById(R.id.session_type))
                .setText(sessionType == SessionTypeEnum.Team ? "群聊" : "单聊");
    }
}
