package com.company.linquan.nurse.base;

import com.company.linquan.nurse.nim.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;

/**
 * Applies the user's notification choice to the NIM SDK once it is set up.
 */
public class NIMInitManager {

    private static final NIMInitManager INSTANCE = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return INSTANCE;
    }

    /** With register, message notifications follow the user's setting; without, they are off. */
    public void init(boolean register) {
        NIMClient.toggleNotification(register && UserPreferences.getNotificationToggle());
    }
}
