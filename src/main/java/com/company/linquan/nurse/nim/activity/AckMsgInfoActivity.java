/*
 * start copies the message's sender account and text into two extras and opens the screen.
 * onCreate reads them back and shows the sender as the display name from UserInfoHelper and the
 * text as it is. Only these two strings travel between start and onCreate; the IMMessage itself is
 * not passed.
 */
package com.company.linquan.nurse.nim.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Read-receipt details of one team message: shows who sent it and what it says.
 */
public class AckMsgInfoActivity extends BaseActivity {

    /**
     * Extra keys shared by start and onCreate, which must both use these same constants.
     */
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_CONTENT = "content";

    /**
     * Expects an Activity context, because no new-task flag is added to the intent.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, AckMsgInfoActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, message.getFromAccount());
        intent.putExtra(EXTRA_CONTENT, message.getContent());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_ack_msg_info);
        initHead("消息已读详情");
        ((TextView) findViewById(R.id.ack_msg_account)).setText(UserInfoHelper.getUserName(getIntent().getStringExtra(EXTRA_ACCOUNT)));
        ((TextView) findViewById(R.id.ack_msg_content)).setText(getIntent().getStringExtra(EXTRA_CONTENT));
    }

    private void initHead(String title) {
        View head = findViewById(R.id.head_layout);
        ((TextView) head.findViewById(R.id.head_top_title)).setText(title);
        ImageView back = head.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
