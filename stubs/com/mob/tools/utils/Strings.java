// Stand-in for the MobSDK tools (not available here): only the members this app calls.
package com.mob.tools.utils;

import android.app.Application;
import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * Reads the app's string resources without a Context at hand.
 */
public class Strings {

    /**
     * The string, read through the context NimUIKit keeps or else the running Application; "" when
     * neither is there.
     */
    public static String getString(int resId) {
        Context context = NimUIKit.getContext();
        if (context == null) {
            context = currentApplication();
        }
        return context == null ? "" : context.getString(resId);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
