/*
 * Drives the login screen: it requests an SMS code, then logs in with the phone number and that
 * code through HttpApi, and finally signs into the chat service with NimUIKit. Both HTTP calls run
 * on the RxJava io scheduler and report back on the Android main thread, where they show and hide
 * the view's dialog and toasts. A successful HTTP login passes its JSONBean to performLogin, which
 * keeps the pending chat login in loginRequest so that cancelling the progress dialog can abort
 * it. Only after the chat login succeeds are the credentials, notification settings and profile
 * fields saved, and the app then moves to HomeActivity.
 */
package app.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import nurse.view.SpUtil;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.moduleHome.HomeActivity;
import com.company.linquan.nurse.moduleSplash.SplashActivity;
import com.company.linquan.nurse.nim.config.preference.Preferences;
import com.company.linquan.nurse.nim.config.preference.UserPreferences;
import com.company.linquan.nurse.nim.helper.SessionHelper;
import com.mob.tools.utils.Strings;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.C;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.visitinfo.ToolShareUIKit;
import com.netease.nim.uikit.visitinfo.VisitInfomation;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

import notification.NotificationHelper;

import rx.Subscriber;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import config.PrefKeys;

public class LoginPresenter  {

    /**
     * Log tag used by AbsNimLog when the chat login succeeds.
     */
    public final String tag = SplashActivity.class.getSimpleName();

    /**
     * Receives every UI effect and also supplies the Context for preferences, SDK calls and
     * starting activities.
     */
    public LoginView view;

    public LoginPresenter(LoginView view){
        this.view = view;
    }

    /**
     * Reads the "com.netease.nim.appKey" meta-data entry from the manifest. Any exception,
     * including a NullPointerException when the application has no meta-data bundle, is printed
     * and the method returns null.
     */
    public static String getAppKey(Context context){
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo != null){
                return appInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String mobile){

        // Shown before the request; whichever terminal callback runs, onCompleted or onError,
        // dismisses it.
        view.showDialog();

        JSONObject param = new JSONObject();
        param.put("mobile", mobile);
        param.put("sendType", "2");

        // Subscribing on Schedulers.io keeps the network call off the UI thread, and
        // observeOn(mainThread) makes it legal for the callbacks to touch the view.
        HttpApi.getCode(HttpApi.packageParam(param))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.dismissDialog();
                // Failures are only logged, so the user sees the dialog close with no message.
                Log.i("Throwable", e.toString());
            }

            @Override
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                // Code "0" means success. The server's message is shown in both branches, but only
                // success calls onCodeSent.
                if ("0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    view.onCodeSent();
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });
    }


    /**
     * 登录
     */
    public void login(String mobile, String smsCode, String appVersion) {
        // Same dialog pattern as sendSmsCode: shown here and dismissed in onCompleted or onError.
        view.showDialog();

        JSONObject param = new JSONObject();
        param.put("mobile", mobile);
        param.put("smsCode", smsCode);
        param.put("appVersion", appVersion);

        HttpApi.login(HttpApi.packageParam(param))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.dismissDialog();
                Log.i("Throwable", e.toString());
            }

            @Override
            public void onNext(JSONBean jsonBean) {
                Log.i("onNext", "onNext");
                if ("0".equals(jsonBean.getCode())) {
                    // Compares the open id stored on the device by BJCASDK with the one the server
                    // returned. If a different user logs in, the old certificate is cleared; a
                    // null id means nothing is stored, so nothing is cleared.
                    String userId = BJCASDK.getInstance().getOpenId(view.getContext());
                    if (userId!=null&&!userId.equals(jsonBean.getData().getOpenId())){
                        BJCASDK.getInstance().clearCert(view.getContext());
                    }
                    // The whole bean and the mobile number are passed on because saveLoginData
                    // needs both after the chat login succeeds.
                    performLogin(jsonBean,mobile);
                } else {
                    view.showToast(jsonBean.getMsgBox());
                }
            }
        });


    }


    // login

    public AbortableFuture<LoginInfo> loginRequest;

    /**
     * Second login stage: uses the accountId and token from the HTTP response as chat credentials.
     * Its callbacks decide whether the app moves on or stays on the login screen.
     */
    public final void performLogin(JSONBean jsonBean,String mobile) {
        // The progress dialog can be cancelled but not dismissed by touching outside it.
        // Cancelling aborts the pending loginRequest and resets state through onLoginDone; this
        // happens only while a request is still stored.
        DialogMaker.showProgressDialog(view.getContext(), null, Strings.getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);

        String appKey = getAppKey(view.getContext());

        // Declared final because the anonymous callback captures them and stores them on success.
        final String account = jsonBean.getData().getAccountId();
        final String token = jsonBean.getData().getToken();


        // 登录
        loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                AbsNimLog.i(tag, "login success");

                // Clears loginRequest and closes the progress dialog before any state is saved, so
                // a late cancel cannot abort a login that has already finished.
                onLoginDone();

                NotificationHelper.saveAccountId(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒
                initNotificationConfig();

                view.showToast(jsonBean.getMsgBox());
                // Must stay last, because saveLoginData starts HomeActivity and finishes the
                // current screen.
                saveLoginData(jsonBean,mobile);

                Log.i("onNext===========userid", SpUtil.getString(view.getContext(), PrefKeys.USER_CONFIG_NAME, PrefKeys.PERSON_ID));
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // 302 and 404 show the generic login_failed text, and 415 shows the exception
                // text. Any other code is appended to the message; for example, 500 shows "登录失败:
                // 500".
                if (code == 302 || code == 404) {
                    ToastHelper.showToast(view.getContext(), R.string.login_failed);
                } else if (code == 415) {
                    // 415 shows the exception text; the user can start the login again.
                    ToastHelper.showToast(view.getContext(), R.string.login_exception);
                } else {
                    ToastHelper.showToast(view.getContext(), "登录失败: " + code);
                }

            }

            @Override
            public void onException(Throwable exception) {
                // Thrown errors get the same message as code 415 and also end the login through
                // onLoginDone.
                ToastHelper.showToast(view.getContext(), R.string.login_exception);
                onLoginDone();
            }
        });
    }

    /**
     * Saves the chat credentials through Preferences.
     */
    public final void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Runs on success, failure, exception and cancel, so the stored request and the progress
     * dialog never outlive one login attempt.
     */
    public final void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Applies the user's saved notification on/off switch, then pushes a status-bar notification
     * config to NIMClient.
     */
    public final void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // A null config means none has been saved yet. The default is saved as well, so the next
        // login finds a stored config.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = NotificationHelper.getDefaultStatusConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }

        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }


    /**
     * Copies the response fields into the app's shared preferences (PrefKeys.CONFIG_NAME), into
     * ToolShareUIKit storage (C.CONFIG_NAME), and into the VisitInfomation and UserInfoBean
     * singletons. personId is stored under several keys: PERSON_ID, DOC_ID, the doctor id and the
     * FromPatID.
     */
    public final void saveLoginData(JSONBean jsonBean,String mobile){
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.CLIENT_ID,jsonBean.getData().getClientId());
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.MOBILE,  mobile);
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.USER_SIG, jsonBean.getData().getUserSig());
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.PERSON_ID, jsonBean.getData().getPersonId());
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.HOSPITAL_ID, jsonBean.getData().getHospitalId());
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.HOSPITAL_NAME, jsonBean.getData().getHospitalName());
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.DEPT_WORKSTATION_ID, jsonBean.getData().getDeptWorkstationId());
        ToolShareUIKit.putStringData(view.getContext(), C.CONFIG_NAME, C.DOC_ID, jsonBean.getData().getPersonId());
        ToolShareUIKit.putStringData(view.getContext(), C.CONFIG_NAME, C.DEPT_WORK_ID, jsonBean.getData().getDeptWorkstationId());
        VisitInfomation.getInstance().setDoctorId(jsonBean.getData().getPersonId());
        VisitInfomation.getInstance().setDeptWorkstationId(jsonBean.getData().getDeptWorkstationId());
        ToolShareUIKit.getStringData(view.getContext(), C.CONFIG_NAME, C.DOC_ID);
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.UNIQUE_ID, jsonBean.getData().getUniqueId());
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.IS_AUTHENTICAT, jsonBean.getData().getIsAuthenticat());
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.IS_SUBJECT, jsonBean.getData().getIsSubject());

        UserInfoBean.getInstance().setAccountID(jsonBean.getData().getAccountId());
        UserInfoBean.getInstance().setToken(jsonBean.getData().getToken());
        UserInfoBean.getInstance().setIdType(jsonBean.getData().getIdType());
        SpUtil.putString(view.getContext(), PrefKeys.CONFIG_NAME, PrefKeys.ID_TYPE, jsonBean.getData().getIdType());
        VisitInfomation.getInstance().setAccountID(jsonBean.getData().getAccountId());
        VisitInfomation.getInstance().setToken(jsonBean.getData().getToken());
        VisitInfomation.getInstance().setIdType(jsonBean.getData().getIdType());
        VisitInfomation.getInstance().setFromPatID(jsonBean.getData().getPersonId());
        // Called after the singletons are filled, so the session setup can read the account
        // values.
        SessionHelper.init();

        // HomeActivity is started before finishActivity, so pressing Back from home does not
        // return to the login screen.
        Intent intent = new Intent(view.getContext(), HomeActivity.class);
        view.getContext().startActivity(intent);
        view.finishActivity();
    }

}
