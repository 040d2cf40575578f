/*
 * Collects the mobile number and SMS code, checks that neither is blank, and passes them to
 * LoginPresenter, which answers through the LoginView callbacks. onCodeSent disables the get-code
 * button and starts a 60-second countdown on it. finishActivity is the success path. onDestroy
 * cancels the timer and dismisses the dialog so that neither outlives the window.
 */
package com.company.linquan.nurse.moduleLogin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import android.app.Dialog;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.util.ExitApp;

import app.login.LoginPresenter;
import app.login.LoginView;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * Login with the mobile number and an SMS code. The result is RESULT_OK once the login went
 * through; going back gives RESULT_CANCELED.
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    private EditText mobileInput;
    private EditText codeInput;
    private TextView getCodeBtn;
    private Dialog loadingDialog;
    /**
     * Set by onCodeSent and null until a code has been sent.
     */
    private CountDownTimer countDownTimer;
    private LoginPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this);
        mobileInput = findViewById(R.id.login_mobile);
        codeInput = findViewById(R.id.login_code);
        getCodeBtn = findViewById(R.id.login_get_code);
        Button loginBtn = findViewById(R.id.login_btn);
        getCodeBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons need the number, so it is checked first. Trimming makes a number made only
        // of spaces count as empty.
        String mobile = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (v.getId() == R.id.login_get_code) {
            // The button is disabled only later, when onCodeSent is called, not at this point.
            presenter.sendSmsCode(mobile);
        } else if (v.getId() == R.id.login_btn) {
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            // The installed app's version name is sent along with the login.
            presenter.login(mobile, code, versionName());
        }
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, an empty version name is sent.
            return "";
        }
    }

    /** The code can be asked for again after 60 seconds. */
    @Override
    public void onCodeSent() {
        getCodeBtn.setEnabled(false);
        // Counts down 60,000 ms in total, with one tick every 1,000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, so 59,400 ms left shows "60s" and 1 ms left shows
                // "1s". The label therefore never reads "0s" before onFinish.
                getCodeBtn.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Enables the button again and relabels it for a new request.
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText("重新获取");
            }
        }.start();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(this, content, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** The login went through. */
    @Override
    public void finishActivity() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // A running timer would keep calling onTick on the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A dialog still showing when the activity goes away would leak its window.
        dismissDialog();
        super.onDestroy();
    }
}
