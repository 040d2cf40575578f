/*
 * Opened through start with an account, onCreate titles the shared header, makes the header's back
 * image finish the screen, and shows the display name that UserInfoHelper gives for the account
 * read back from the intent.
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
 * Profile of a chat user (opened by tapping an avatar in a chat): shows its name.
 */
public class UserProfileActivity extends BaseActivity {

    /**
     * Written by start and read in onCreate; it differs from MessageInfoActivity's key, so this
     * screen must be opened through start to find its account.
     */
    private static final String EXTRA_ACCOUNT = "account";

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_user_profile);
        // Title and back image are looked up inside the included header rather than on the whole
        // activity.
        View head = findViewById(R.id.head_layout);
        ((TextView) head.findViewById(R.id.head_top_title)).setText("个人信息");
        ImageView back = head.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.user_profile_account)).setText(UserInfoHelper.getUserName(getIntent().getStringExtra(EXTRA_ACCOUNT)));
    }
}
