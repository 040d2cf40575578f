package com.company.linquan.nurse.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nim.uikit.common.view.NimDelEditText;

/**
 * The app's text field with a delete button; the hint, input type and gravity set here apply to
 * the text field itself.
 */
public class DelEditText extends NimDelEditText {

    public DelEditText(Context context) {
        super(context);
    }

    public DelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /** Aligns the text in the field (e.g. Gravity.RIGHT). */
    @Override
    public void setGravity(int gravity) {
        // LinearLayout's constructor may call this (android:gravity) before the field exists.
        if (editText == null) {
            super.setGravity(gravity);
            return;
        }
        editText.setGravity(gravity);
    }
}
