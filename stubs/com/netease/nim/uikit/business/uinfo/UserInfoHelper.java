// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.StandInData;

/** The names of chat users, from the profiles the NIM servers hold (the stand-in's data file). */
public class UserInfoHelper {

    /** The account's name; the account itself when its profile has none. */
    public static String getUserName(String account) {
        String name = StandInData.user(account).getString("name");
        return TextUtils.isEmpty(name) ? account : name;
    }
}
