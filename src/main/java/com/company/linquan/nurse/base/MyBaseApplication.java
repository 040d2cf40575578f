package com.company.linquan.nurse.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.nim.config.preference.Preferences;
import com.company.linquan.nurse.nim.helper.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.util.NIMUtil;

import config.PrefKeys;
import notification.NotificationHelper;
import nurse.view.SpUtil;

/**
 * The app. On every start it restores the last login, so that the splash can sign in again, and
 * once the user has agreed to the privacy terms it sets up the NIM SDK and the chat UI kit.
 */
public class MyBaseApplication extends Application {

    private static Context context;

    /** The application context. */
    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The chat's recipe card opens RecipeImgActivity through ARouter, which injects its extras.
        ARouter.init(this);

        String account = Preferences.getUserAccount();
        UserInfoBean.getInstance().setAccountID(account);
        UserInfoBean.getInstance().setToken(Preferences.getUserToken());
        NotificationHelper.saveAccountId(account);

        // On the first start the splash does this once the user agrees.
        if ("yes".equals(SpUtil.getString(this, PrefKeys.PREF_NAME, PrefKeys.KEY_AGREE)) && NIMUtil.isMainProcess(this)) {
            NIMClient.initSDK();
            UIKitOptions options = new UIKitOptions();
            options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
            NimUIKit.init(this, options);
            SessionHelper.init();
        }
    }
}
