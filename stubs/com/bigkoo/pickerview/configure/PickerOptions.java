// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): written from this app's callers only.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Settings a builder hands to the picker view: the context to show in, the listener told about the
 * pick, and the colours of the two bar buttons. Fields are public and read when the picker shows.
 */
public class PickerOptions {
    /** Kind of picker: 1 is an options picker; the stand-in only makes options pickers. */
    public static final int TYPE_PICKER_OPTIONS = 1;

    public final int type;
    public Context context;
    public OnOptionsSelectListener customListener;
    /** 确定 button text colour (opaque blue unless a caller changes it). */
    public int submitTextColor = 0xFF057DFF;
    /** 取消 button text colour. */
    public int cancelTextColor = 0xFF057DFF;

    public PickerOptions(int type) {
        this.type = type;
    }
}
