/*
 * Runs the launch screen. It reads a stored consent flag: without it, a service and privacy
 * agreement dialog is shown; with it, the app's version name is handed to an update checker.
 * Agreeing stores the flag, sets up the IM SDK, UI kit and push services in the main process, and
 * then opens LoginActivity for a result. A result of RESULT_OK goes on to HomeActivity, and
 * RESULT_CANCELED closes the splash. The SplashView methods show toasts and a reused loading
 * dialog, run an IM login with stored credentials that leads to HomeActivity, or open
 * LoginActivity.
 */
package com.company.linquan.nurse.moduleSplash;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.base.NIMInitManager;
import com.company.linquan.nurse.base.NimSDKOptionConfig;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.moduleHome.HomeActivity;
import com.company.linquan.nurse.moduleLogin.LoginActivity;
import com.company.linquan.nurse.moduleWeb.WebActivity;
import com.company.linquan.nurse.nim.config.preference.Preferences;
import com.company.linquan.nurse.nim.config.preference.UserPreferences;
import com.company.linquan.nurse.nim.mixpush.DemoMixPushMessageHandler;
import com.company.linquan.nurse.nim.mixpush.DemoPushContentProvider;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.C;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.visitinfo.AppStatusManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;

import config.PrefKeys;
import notification.NotificationHelper;
import splash.SplashView;
import splash.UpdateChecker;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

/**
 * 欢迎屏
 */
public class SplashActivity extends BaseActivity implements SplashView {

    private final String logTag = SplashActivity.class.getSimpleName();
    /**
     * Holds the pending IM login. It is non-null only between NimUIKit.login and
     * finishLoginProgress, so the progress dialog's cancel listener aborts only a login that is
     * still running.
     */
    private AbortableFuture<LoginInfo> loginFuture;

    /**
     * Rebuilt on every launch check, even when the consent dialog is shown instead of an update
     * check.
     */
    private UpdateChecker updateChecker;

    /**
     * Both are created in onCreate before the launch checks run. showSecretDialog dereferences
     * both without null checks, so they must exist before it is called.
     */
    private Dialog secretDialog;
    private View secretView;

    /**
     * Created lazily on the first showDialog call and reused after that.
     */
    private Dialog loadingDialog;

    /**
     * Applies the stored notification toggle and status-bar config to the IM client. If no config
     * has been stored, the default is saved first, so later calls find a stored config.
     */
    private void applyNotificationSettings() {
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = NotificationHelper.getDefaultStatusConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    private void initUIKit() {
        NimUIKit.init(this, createUIKitOptions());
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
    }

    private UIKitOptions createUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // Puts the UI kit cache in an "app" subfolder of the SDK's cache directory.
        String appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        options.appCacheDir = appCacheDir;
        return options;
    }

    /**
     * Any stored agree value other than exactly "yes" shows the consent dialog. Once it is "yes",
     * only the update check runs on this path.
     */
    private void checkFirstLaunch() {
        updateChecker = new UpdateChecker(this);
        SpUtil.getString(this, PrefKeys.PREF_NAME, PrefKeys.KEY_VERSION);
        if (!SpUtil.getString(this, PrefKeys.PREF_NAME, PrefKeys.KEY_AGREE).equals("yes")){
            showSecretDialog();
        }else{
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packInfo = null;
            String versionName = "";
            try {
                // If the package lookup fails, the stack trace is printed and checkUpdate still
                // receives the initial versionName value.
                packInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
                versionName = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            updateChecker.checkUpdate(versionName);
        }
    }

    private void runLaunchChecks() {
        checkFirstLaunch();
    }

    private void startLogin() {
        loginUser();
    }

    private void loginUser() {
        // The progress dialog can be cancelled by Back but not by touching outside it. Cancelling
        // aborts the pending login and clears the progress state.
        DialogMaker.showProgressDialog(this, null, getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginFuture != null) {
                    loginFuture.abort();
                    finishLoginProgress();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // Credentials come from the UserInfoBean singleton, so they must be populated before this
        // runs.
        final String loginAccount = UserInfoBean.getInstance().getAccountID();
        final String loginToken = UserInfoBean.getInstance().getToken();

        LoginInfo info = new LoginInfo(loginAccount, loginToken);
        loginFuture = NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {// 登录成功
                AbsNimLog.i(logTag, "login success");
                // Clearing the future first turns any later cancel of the progress dialog into a
                // no-op. The account is then saved for notifications, the credentials and
                // notification settings are stored, the app status is set, and HomeActivity
                // replaces this screen.
                finishLoginProgress();
                NotificationHelper.saveAccountId(loginAccount);
                saveLoginCredentials(loginAccount, loginToken);
                applyNotificationSettings();
                AppStatusManager.getInstance().setAppStatus(1);
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int code) {
                // On failure the progress dialog is dismissed and the activity stays open, with no
                // navigation.
                finishLoginProgress();

                // Codes 302 and 404 show a fixed message. A 415 and any other code show the raw
                // number.
                if (code == 302 || code == 404) {
                    ToastHelper.showToast(SplashActivity.this, R.string.login_failed);
                } else if (code == 415) {
                    ToastHelper.showToast(SplashActivity.this, "登录失败: " + code);
                } else {
                    ToastHelper.showToast(SplashActivity.this, "登录失败: " + code);
                }

            }

            @Override
            public void onException(Throwable exception) {
                // An exception is treated like a failure: a fixed toast is shown and the progress
                // state is cleared, with no navigation.
                ToastHelper.showToast(SplashActivity.this, R.string.login_exception);
                finishLoginProgress();
            }
        });
    }

    /**
     * Shared by the success, failure, exception and cancel paths. It resets loginFuture so that a
     * new login can start cleanly.
     */
    private void finishLoginProgress() {
        loginFuture = null;
        DialogMaker.dismissProgressDialog();
    }

    private void saveLoginCredentials(String account, String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Wires the four dialog buttons. Two open WebActivity with a title and agreement URL, cancel
     * closes the splash, and sure records consent and continues.
     */
    public void showSecretDialog() {
        MyTextView dialog_item_cancel = secretView.findViewById(R.id.dialog_item_cancel);
        MyTextView dialog_item_sure = secretView.findViewById(R.id.dialog_item_sure);
        MyTextView dialog_item_serve = secretView.findViewById(R.id.dialog_item_serve);
        MyTextView dialog_item_secret = secretView.findViewById(R.id.dialog_item_secret);

        dialog_item_serve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户服务协议");
                bundle.putString("url", C.Url_IP_AGREEMENT + "/agreement/FYHSagreement2.html");
                intent.putExtras(bundle);
                SplashActivity.this.startActivity(intent);
            }
        });

        dialog_item_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", C.Url_IP_AGREEMENT + "/agreement/FYHSagreement3.html");
                intent.putExtras(bundle);
                SplashActivity.this.startActivity(intent);
            }
        });

        dialog_item_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secretDialog.dismiss();
                // Declining finishes the splash without storing consent, so the dialog appears
                // again on the next launch.
                SplashActivity.this.finish();
            }
        });

        dialog_item_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secretDialog.dismiss();
                // Stores "yes" so that the next launch takes the update-check branch instead of
                // the dialog.
                SpUtil.putString(SplashActivity.this, PrefKeys.PREF_NAME, PrefKeys.KEY_AGREE, "yes");
                // SDK, UI kit and push setup run only in the main process. The delayed login
                // screen opens in every case.
                if (NIMUtil.isMainProcess(SplashActivity.this)) {
                    NIMClient.initSDK();
                    ActivityMgr.INST.init(getApplication());
                    initUIKit();//网易云信UI
                    NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                    NIMInitManager.getInstance().init(true);
                    ActivityMgr.INST.init(getApplication());
                    HeytapPushManager.init(SplashActivity.this, true);
                    NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
                }
                openLoginDelayed();
            }
        });

        secretDialog.setContentView(secretView);
        secretDialog.setCanceledOnTouchOutside(false);
        // Back can still dismiss the dialog, but touches outside it cannot.
        secretDialog.setCancelable(true);
        Window dialogWindow = secretDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = secretDialog.getWindow().getAttributes();
        // The dialog's width is taken from the screen width. For example, a 1080 px wide screen
        // gives 1080 × 0.85 = 918 px.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85); //宽度为屏幕的百分比
        secretDialog.getWindow().setAttributes(layoutParams);
        secretDialog.show();
        // The window animation style is applied after show().
        secretDialog.getWindow().setWindowAnimations(R.style.anim_dialog);//添加动画
    }

    @Override
    public void retryLogin() {
        startLogin();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(SplashActivity.this, content, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        // A single dialog is reused, so repeated show and dismiss calls act on the same window.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(SplashActivity.this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        AppStatusManager.getInstance().setAppStatus(1);
        Intent result = new Intent(this, LoginActivity.class);
        startActivityForResult(result, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used by both finishActivity and openLoginDelayed. A RESULT_OK result
        // goes to HomeActivity and RESULT_CANCELED closes the splash. Any other result code leaves
        // the splash open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AppStatusManager.getInstance().setAppStatus(1);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ExitApp.
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_splash);
        // The dialog and its view are built before runLaunchChecks, because that path may call
        // showSecretDialog straight away.
        secretDialog = new Dialog(this, R.style.custom_dialog);
        secretView = LayoutInflater.from(this).inflate(R.layout.dialog_secret, null);
        runLaunchChecks();
    }

    /**
     * 跳转登录计时
     */
    private void openLoginDelayed() {
        // The Handler is created on the thread running the click listener, so the runnable runs
        // there after 500 ms. It opens LoginActivity for a result with request code 1.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AppStatusManager.getInstance().setAppStatus(1);
                Intent mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivityForResult(mainIntent, 1);
            }
        };
        handler.postDelayed(runnable, 500);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which checkFirstLaunch uses for its PackageManager lookup.
        return SplashActivity.this;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Dismisses the consent dialog when the activity is destroyed, so its window does not
        // outlive the activity.
        if (secretDialog != null) {
            secretDialog.dismiss();
        }
        super.onDestroy();
        Log.i(logTag, "onDestroy");
    }
}
