/*
 * Copies three extras from the launching Intent into three text views under a titled header. The
 * back arrow closes the screen, and nothing is sent back to the caller.
 */
package com.company.linquan.nurse.moduleCenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

/**
 * The auto-sign authorisation that ElectricSignActivity read from the BJCA SDK: the number of
 * signatures (extra signAutoNum), when it ends (signAutoEndTime) and the systems it covers
 * (signAutoSystem). It only shows them.
 */
public class GetSignAutoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen with ExitApp's shared instance, as the other screens here do.
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_get_sign_auto);
        RelativeLayout head = findViewById(R.id.head_layout);
        MyTextView title = head.findViewById(R.id.head_top_title);
        title.setText("签名授权");
        ImageView back = head.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView num = findViewById(R.id.sign_auto_num);
        // A missing extra gives null, and setText shows null as an empty field.
        num.setText(getIntent().getStringExtra("signAutoNum"));
        TextView endTime = findViewById(R.id.sign_auto_end_time);
        endTime.setText(getIntent().getStringExtra("signAutoEndTime"));
        TextView systems = findViewById(R.id.sign_auto_system);
        ArrayList<String> tags = getIntent().getStringArrayListExtra("signAutoSystem");
        // The systems arrive as a string list and are shown one per line, so [A, B] becomes
        // "A\nB". A missing list is shown as an empty string instead of being passed to join,
        // which would throw on null.
        systems.setText(tags == null ? "" : TextUtils.join("\n", tags));
    }
}
