package com.company.linquan.nurse.nim.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.company.linquan.nurse.base.MyBaseApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import config.PrefKeys;

/**
 * The user's message-notification settings: whether notifications are on, and the status-bar
 * configuration (stored as JSON).
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notificationToggle";
    private static final String KEY_STATUS_CONFIG = "statusBarNotificationConfig";

    private static SharedPreferences prefs() {
        return MyBaseApplication.getAppContext().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Notifications are on until the user turns them off. */
    public static boolean getNotificationToggle() {
        return prefs().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /** The stored configuration, or null when none was stored yet. */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = prefs().getString(KEY_STATUS_CONFIG, null);
        return json == null ? null : JSON.parseObject(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        prefs().edit().putString(KEY_STATUS_CONFIG, JSON.toJSONString(config)).apply();
    }
}
