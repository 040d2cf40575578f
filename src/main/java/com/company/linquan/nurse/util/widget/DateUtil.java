package com.company.linquan.nurse.util.widget;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * Date fields for the wheel pickers. Months are 1-based (January = 1); weekdays run from 1 for
 * Sunday to 7 for Saturday.
 */
public class DateUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getYear(Date date) {
        return field(date, Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        return field(date, Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }

    /** Weekday of the date, 1 (Sunday) to 7 (Saturday). */
    public static int getWeek(Date date) {
        return field(date, Calendar.DAY_OF_WEEK);
    }

    public static int getHour(Date date) {
        return field(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return field(date, Calendar.MINUTE);
    }

    /** 0 before noon, 1 from noon on. */
    public static int getApm(Date date) {
        return field(date, Calendar.AM_PM);
    }

    /** Weekday, 1 (Sunday) to 7 (Saturday), of the given day; month is 1-based. */
    public static int getDayOfWeek(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    private static int field(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }
}
