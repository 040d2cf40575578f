/*
 * Opened through startActivity with an account, onCreate reads that account back from the intent,
 * titles the shared header and makes its back image close the screen. It then shows the account's
 * display name from UserInfoHelper, and tapping the name hands the same stored account to
 * UserProfileActivity.start.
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

/**
 * Chat information of a one-to-one session: shows the other party's name, which opens that
 * user's profile.
 */
public class MessageInfoActivity extends BaseActivity {

    /**
     * Written by startActivity and read in onCreate; UserProfileActivity uses a different key, so
     * each screen must be opened through its own static method.
     */
    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";

    /**
     * Set once in onCreate and read again by the name's click listener; null if the screen was
     * started without the extra.
     */
    private String account;

    public static void startActivity(Context context, String account) {
        Intent intent = new Intent(context, MessageInfoActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_message_info);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        View head = findViewById(R.id.head_layout);
        ((TextView) head.findViewById(R.id.head_top_title)).setText("聊天信息");
        ImageView back = head.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView accountTV = findViewById(R.id.message_info_account);
        // The name is set once here and nothing in this class refreshes it while the screen stays
        // open.
        accountTV.setText(UserInfoHelper.getUserName(account));
        accountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileActivity.start(MessageInfoActivity.this, account);
            }
        });
    }
}
