package com.netease.nim.uikit.visitinfo;

/**
 * Whether the app went through its start screen in this process: 1 once it did. A process that
 * the system restarted on another screen still reads the initial -1.
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
