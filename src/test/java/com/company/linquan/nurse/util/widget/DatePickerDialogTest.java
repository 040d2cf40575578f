/*
 * Builds a year-month-day wheel picker outside any activity and turns its wheels directly to check
 * how the date is clamped. The picker helper sets the start date, the year limit and the change
 * listener before calling init. The listener keeps every date it is told about, so the last one
 * can be compared with getSelectDate.
 */
package com.company.linquan.nurse.util.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.util.widget.view.WheelView1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The wheel date picker keeps its date inside the year limit and the chosen month's days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerDialogTest {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds each date the picker reports, as yyyy-MM-dd, in the order reported.
     */
    private final List<String> reported = new ArrayList<>();

    private DatePickerDialog picker(String start, int yearLimit) throws Exception {
        DatePickerDialog picker = new DatePickerDialog(RuntimeEnvironment.getApplication(), DateType.TYPE_YMD);
        picker.setStartDate(format.parse(start));
        picker.setYearLimt(yearLimit);
        picker.setOnChangeLisener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {
                reported.add(format.format(date));
            }
        });
        picker.init();
        return picker;
    }

    private static WheelView1 wheel(DatePickerDialog picker, int id) {
        return (WheelView1) picker.findViewById(id);
    }

    @Test
    public void februaryClampsTheDayInLeapAndCommonYears() throws Exception {
        DatePickerDialog picker = picker("2024-01-31", 5);
        assertEquals("2024-01-31", format.format(picker.getSelectDate()));
        // Wheel items are indexed from 0, so the max value plus 1 is the number of entries: 31
        // days in January.
        assertEquals(31, wheel(picker, R.id.wheel_day).getMaxValue() + 1);

        // Item 1 is February, so day 31 is clamped to 29 in the leap year 2024.
        wheel(picker, R.id.wheel_month).setCurrentItem(1);
        assertEquals("2024-02-29", format.format(picker.getSelectDate()));
        assertEquals(29, wheel(picker, R.id.wheel_day).getMaxValue() + 1);

        WheelView1 year = wheel(picker, R.id.wheel_year);
        // One year back gives 2023, where February has 28 days, so the day drops from 29 to 28 and
        // the listener reports the new date.
        year.setCurrentItem(year.getCurrentItem() - 1);
        assertEquals("2023-02-28", format.format(picker.getSelectDate()));
        assertEquals(28, wheel(picker, R.id.wheel_day).getMaxValue() + 1);
        assertEquals("2023-02-28", reported.get(reported.size() - 1));
    }

    @Test
    public void theYearStaysWithinTheLimit() throws Exception {
        DatePickerDialog picker = picker("2024-06-15", 3);
        WheelView1 year = wheel(picker, R.id.wheel_year);
        // A limit of 3 around 2024 gives 6 years, and the asserts below show they run from 2021 to
        // 2026.
        assertEquals(6, year.getMaxValue() + 1);

        // An index past either end is clamped to the last or the first year, and the month and day
        // stay 06-15.
        year.setCurrentItem(100);
        assertEquals("2026-06-15", format.format(picker.getSelectDate()));
        year.setCurrentItem(-100);
        assertEquals("2021-06-15", format.format(picker.getSelectDate()));
    }
}
