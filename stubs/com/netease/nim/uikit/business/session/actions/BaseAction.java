// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

import java.io.Serializable;

/**
 * One action of the chat input panel's "more" area: an icon, a title and what a tap does.
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;
    private transient Activity activity;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    /** The chat screen the action is shown in. */
    public Activity getActivity() {
        return activity;
    }

    /** The chat screen sets itself before the action is shown. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public abstract void onClick();
}
