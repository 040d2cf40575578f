// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

/**
 * App hook for notices that arrive through a phone maker's push channel.
 */
public interface MixPushMessageHandler {

    /** Returns true when the app handled the tap itself. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** Returns true when the app cleared the notices itself. */
    boolean cleanMixPushNotifications(int pushType);
}
