package com.company.linquan.nurse.nim.session.activity;

import android.content.Context;

import com.company.linquan.nurse.R;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Search within the messages of one chat session (from the chat's "more" popup): shows which
 * session it is for, as the history screen does, under its own title.
 */
public class SearchMessageActivity extends MessageHistoryActivity {

    public static void start(Context context, String account, SessionTypeEnum sessionType) {
        start(context, SearchMessageActivity.class, account, sessionType);
    }

    @Override
    protected int titleRes() {
        return R.string.message_search_title;
    }
}
