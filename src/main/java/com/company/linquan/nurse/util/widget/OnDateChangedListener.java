package com.company.linquan.nurse.util.widget;

import java.util.Date;

/**
 * Told the date a DatePickerDialog shows each time one of its wheels moves.
 */
public interface OnDateChangedListener {
    void onChanged(Date date);
}
