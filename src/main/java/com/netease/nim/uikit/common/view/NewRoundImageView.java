package com.netease.nim.uikit.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView that always draws its picture clipped to a circle (member and publisher avatars).
 */
public class NewRoundImageView extends NimRoundImageView {

    public NewRoundImageView(Context context) {
        super(context);
        setDrawCircle();
    }

    public NewRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawCircle();
    }

    public NewRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDrawCircle();
    }
}
