/*
 * Builds the header with a back arrow, then wires the submit button to read the input on each tap.
 * The screen keeps no fields of its own, so all state lives in the EditText until the screen
 * closes.
 */
package com.company.linquan.nurse.moduleCenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import nurse.view.ToastUtil;

/**
 * 意见反馈, opened from the me tab's feedback row: a text to write and a button. The app has no
 * backend call for feedback, so the text goes nowhere; the button thanks the user and closes.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_feedback);
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView titleText = headLayout.findViewById(R.id.head_top_title);
        titleText.setText("意见反馈");
        ImageView backImage = headLayout.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText contentInput = findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text of only spaces or line breaks counts as empty: the hint
                // toast shows and the screen stays open for editing.
                if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                    ToastUtil.show(FeedbackActivity.this, "请输入您的意见或建议", Toast.LENGTH_SHORT);
                    return;
                }
                ToastUtil.show(FeedbackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT);
                // Reached only with non-empty input; the thanks toast is already queued, and a
                // toast stays on screen after its activity finishes.
                finish();
            }
        });
    }
}
