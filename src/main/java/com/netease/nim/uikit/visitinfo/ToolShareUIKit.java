package com.netease.nim.uikit.visitinfo;

import android.content.Context;

/**
 * String values kept in SharedPreferences by file and key, for the chat modules.
 */
public class ToolShareUIKit {

    public static void putStringData(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }
}
