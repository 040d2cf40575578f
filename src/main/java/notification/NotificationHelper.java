package notification;

import android.content.Context;

import com.company.linquan.nurse.base.MyBaseApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The NIM account this app is signed in with, the app context, and the default status-bar
 * notification settings.
 */
public class NotificationHelper {

    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void saveAccountId(String accountId) {
        account = accountId;
    }

    public static Context getContext() {
        return MyBaseApplication.getAppContext();
    }

    public static StatusBarNotificationConfig getDefaultStatusConfig() {
        return new StatusBarNotificationConfig();
    }
}
