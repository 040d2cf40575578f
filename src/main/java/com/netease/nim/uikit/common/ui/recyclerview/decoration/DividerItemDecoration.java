package com.netease.nim.uikit.common.ui.recyclerview.decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * RecyclerView divider between rows (orientation 1 = vertical list) or columns (0), drawn with the
 * given drawable, or with the theme's list divider when none is given.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        super(context, orientation);
        if (divider != null) {
            setDrawable(divider);
        }
    }
}
