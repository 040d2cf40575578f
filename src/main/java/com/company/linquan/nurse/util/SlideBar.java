package com.company.linquan.nurse.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's letter index bar ("#", A to Z); it is the chat side's bar, so
 * SlideBar.OnTouchAssortListener and setOnTouchAssortListener are those of
 * com.netease.nim.uikit.common.util.SlideBar.
 */
public class SlideBar extends com.netease.nim.uikit.common.util.SlideBar {

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
