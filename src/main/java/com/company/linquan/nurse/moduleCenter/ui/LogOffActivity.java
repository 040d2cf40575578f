/*
 * Screen where the user applies to close their account, wired as the view for a
 * UserProfilePresenter. The header back arrow only closes this screen. The exit button clears the
 * stored login fields and restarts at the login screen through finishLoading. The log-off button
 * asks for a password in a PasswordDialog and hands it to the presenter, which reports back
 * through the MessageView callbacks below. A result with request code 1 and RESULT_OK sends the
 * user to the home screen.
 */
package com.company.linquan.nurse.moduleCenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.moduleHome.HomeActivity;
import com.company.linquan.nurse.moduleLogin.LoginActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import config.PrefKeys;
import app.usercenter.MessageView;
import app.user.UserProfilePresenter;
import nurse.view.PasswordDialog;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

/**
 * 功能描述: 注销账号页面
 */
public class LogOffActivity extends BaseActivity implements View.OnClickListener, MessageView {

    /**
     * Stays null until the first showDialog builds it, and is then reused for later calls;
     * dismissDialog relies on that null check.
     */
    public Dialog progressDialog;
    /**
     * Built in initView with this activity as its view, so initView must run before any log-off
     * confirm reaches it.
     */
    public UserProfilePresenter presenter;
    public MyTextView logOffButton;//注销账号按钮
    public MyTextView exitButton;//退出按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_log_off);

        // Both helpers look up views in the layout set just above, so they must run after
        // setContentView or findViewById returns null.
        initHead();
        initView();
    }

    public final void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView heartTitle = headLayout.findViewById(R.id.head_top_title);
        String title = "申请注销账号";
        heartTitle.setText(title);
        ImageView heartImage = headLayout.findViewById(R.id.head_top_image);
        // The back arrow only finishes this screen, leaving stored login data untouched.
        heartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initView() {
        presenter = new UserProfilePresenter(this);
        exitButton = findViewById(R.id.exit);
        logOffButton = findViewById(R.id.log_off);
        exitButton.setOnClickListener(this);
        logOffButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //请求码为1且结果成功时回到首页
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                //点击退出按钮
                finishLoading();
                break;
            case R.id.log_off:

                // A new dialog is built on each tap; on confirm the entered code goes unchanged to
                // the presenter, and only cancel dismisses the dialog here.
                PasswordDialog confirmDialog = new PasswordDialog(this, "提示", "确定", "取消");
                confirmDialog.setListener(new PasswordDialog.PasswordDialogListener() {
                    @Override
                    public void onConfirm(String code) {
                        presenter.logOffAccount(code);
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();

                break;

        }
    }

    /**
     * 清空本地保存的登录数据
     */
    public final void clearLoginData() {
        // Each of the six keys in CONFIG_FILE is overwritten with an empty string rather than
        // removed.
        SpUtil.putString(this, PrefKeys.CONFIG_FILE, PrefKeys.TOKEN, "");
        SpUtil.putString(this, PrefKeys.CONFIG_FILE, PrefKeys.USER_ID, "");
        SpUtil.putString(this, PrefKeys.CONFIG_FILE, PrefKeys.USER_NAME, "");
        SpUtil.putString(this, PrefKeys.CONFIG_FILE, PrefKeys.USER_PHONE, "");
        SpUtil.putString(this, PrefKeys.CONFIG_FILE, PrefKeys.USER_HEAD, "");
        SpUtil.putString(this, PrefKeys.CONFIG_FILE, PrefKeys.USER_TYPE, "");
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        // Lazy creation, so repeated show calls reuse one loading dialog instead of stacking new
        // ones.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createLoadingDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Guards the case where dismiss comes before any show, when no dialog exists yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, so the presenter gets a live Context through its view.
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void finishLoading() {
        // Exit and this view callback share this path: stored login fields are cleared and the
        // login screen opens in place of every screen of the app.
        clearLoginData();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // finish is not called here; the CLEAR_TASK flag is what removes this screen.
        startActivity(intent);
    }


    @Override
    public void finishActivity() {
        // Reports RESULT_OK with an empty intent to whichever screen started this one for a
        // result, then closes it.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
