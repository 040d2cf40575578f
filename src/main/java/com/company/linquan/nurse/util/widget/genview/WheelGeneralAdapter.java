package com.company.linquan.nurse.util.widget.genview;

import android.content.Context;

import shadow.ShadowDrawable;

/**
 * The items of one wheel, shown as their text, and the shade the wheel draws over them.
 */
public class WheelGeneralAdapter {

    private final ShadowDrawable shadowDrawable;
    private Object[] data = new Object[0];

    public WheelGeneralAdapter(Context context, ShadowDrawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
    }

    public void setData(Object[] data) {
        this.data = data == null ? new Object[0] : data;
    }

    public int getItemsCount() {
        return data.length;
    }

    public String getItemText(int index) {
        return String.valueOf(data[index]);
    }

    public ShadowDrawable getShadowDrawable() {
        return shadowDrawable;
    }
}
