package com.company.linquan.nurse.nim.session.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.company.linquan.nurse.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Search within the messages of one chat session (from the chat's "more" popup): shows which
 * session it is for, as the history screen does, under its own title, and the messages that hold
 * the typed words, latest first.
 */
public class SearchMessageActivity extends MessageHistoryActivity {

    public static void start(Context context, String account, SessionTypeEnum sessionType) {
        start(context, SearchMessageActivity.class, account, sessionType);
    }

    @Override
    protected int titleRes() {
        return R.string.message_search_title;
    }

    /** Nothing is listed until a search; the search bar shows instead. */
    @Override
    protected void load() {
        findViewById(R.id.message_search_bar).setVisibility(View.VISIBLE);
        final EditText key = findViewById(R.id.message_search_key);
        findViewById(R.id.message_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String words = key.getText().toString().trim();
                if (words.isEmpty()) {
                    return;
                }
                NIMClient.getService(MsgService.class)
                        .searchMessageHistory(words, null, MessageBuilder.createEmptyMessage(account, sessionType, 0), LIMIT)
                        .setCallback(showing());
            }
        });
    }
}
