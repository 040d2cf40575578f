// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk;

import android.app.Activity;

/**
 * Settings of the status-bar notice for new messages. The stand-in shows no notices; it only
 * carries the values.
 */
public class StatusBarNotificationConfig {

    public boolean ring = true;

    public boolean vibrate = true;

    public int notificationSmallIconId;

    /** Screen opened when the notice is tapped. */
    public Class<? extends Activity> notificationEntrance;
}
