package com.company.linquan.nurse.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nim.uikit.common.view.NimRoundImageView;

/**
 * ImageView that can draw its picture clipped to a circle (used for avatars): the chat kit's round
 * image view under the app's name.
 */
public class RoundImageView extends NimRoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
