package com.company.linquan.nurse.base;

import android.content.Context;

/**
 * Where the NIM SDK keeps its files.
 */
public class NimSDKOptionConfig {

    /** The SDK's folder in the app's cache. */
    public static String getAppCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/nim";
    }
}
