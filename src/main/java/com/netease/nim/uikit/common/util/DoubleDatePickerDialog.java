package com.netease.nim.uikit.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.netease.nim.uikit.R;

/**
 * Dialog for a date range: a start and an end date picker (spinners) opened on the given dates,
 * with 确定 / 取消. 确定 hands both pickers and their dates to the listener; months are 0-based,
 * as in Calendar and DatePicker. With isDayVisible false the day columns are hidden.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /** Told the chosen range when 确定 is pressed. */
    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    private final DatePicker startPicker;
    private final DatePicker endPicker;
    private final OnDateSetListener listener;

    /** theme 0 takes the default dialog theme. */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener listener,
                                  int year, int monthOfYear, int dayOfMonth,
                                  int endYear, int endMonthOfYear, int endDayOfMonth, boolean isDayVisible) {
        super(context, theme);
        this.listener = listener;
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_double_date_picker, null);
        setView(view);
        startPicker = view.findViewById(R.id.widget_start_date_picker);
        endPicker = view.findViewById(R.id.widget_end_date_picker);
        startPicker.init(year, monthOfYear, dayOfMonth, null);
        endPicker.init(endYear, endMonthOfYear, endDayOfMonth, null);
        if (!isDayVisible) {
            hideDay(startPicker);
            hideDay(endPicker);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            // Takes a value still being typed into a spinner.
            startPicker.clearFocus();
            endPicker.clearFocus();
            listener.onDateSet(startPicker, startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth(),
                    endPicker, endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth());
        }
    }

    /** The spinner DatePicker keeps its day column under the framework id "day". */
    private static void hideDay(DatePicker picker) {
        int id = Resources.getSystem().getIdentifier("day", "id", "android");
        View day = id == 0 ? null : picker.findViewById(id);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }
}
