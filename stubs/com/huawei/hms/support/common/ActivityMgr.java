// Stand-in for the Huawei HMS SDK (not available here): only the members this app calls.
package com.huawei.hms.support.common;

import android.app.Application;

/**
 * Tracks the app's activities for the HMS push SDK.
 */
public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application app) {
        application = app;
    }
}
