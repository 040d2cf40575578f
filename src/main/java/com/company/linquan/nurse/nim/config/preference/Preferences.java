package com.company.linquan.nurse.nim.config.preference;

import com.company.linquan.nurse.base.MyBaseApplication;

import config.PrefKeys;
import nurse.view.SpUtil;

/**
 * The NIM account and token of the last login, kept so that a later start can sign in again.
 */
public class Preferences {

    public static void saveUserAccount(String account) {
        SpUtil.putString(MyBaseApplication.getAppContext(), PrefKeys.PREFS_NAME, PrefKeys.LOGIN_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return SpUtil.getString(MyBaseApplication.getAppContext(), PrefKeys.PREFS_NAME, PrefKeys.LOGIN_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        SpUtil.putString(MyBaseApplication.getAppContext(), PrefKeys.PREFS_NAME, PrefKeys.TOKEN, token);
    }

    public static String getUserToken() {
        return SpUtil.getString(MyBaseApplication.getAppContext(), PrefKeys.PREFS_NAME, PrefKeys.TOKEN);
    }
}
