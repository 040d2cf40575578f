/*
 * Handles the date selection used for inquiries. It keeps a date split into year, month, day,
 * week, hour, minute and am/pm fields and builds the arrays that wheel columns show; minutes are
 * limited to the two half-hour marks. The constructor and setDate call refreshFields, which fills
 * the fields from date through DateUtil. getDays and getYears then read year and month from those
 * fields. The shared numbers and stringList buffers are cleared on every build, and each result is
 * copied out into a fresh array.
 */
package com.company.linquan.nurse.util.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 专门用来处理时间选择的类
 */
public class DatePickerHelperForInquiry {
    public Date date = new Date();

    public int year;
    public int month;
    public int day;
    public int week;
    public int hour;
    public int minute;
    public int apm;

    public int yearLimit = 5;

    public ArrayList<Integer> numbers = new ArrayList<>();
    public ArrayList<String> stringList = new ArrayList<>();
    public String[] weekNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Returns the position of the first element equal to value, or -1 if none matches.
     */
    public int indexOf(int value, Integer[] data) {
        for (int i = 0; i < data.length; i++) {
            if (value == data[i]) {
                return i;
            }
        }
        return -1;
    }

    public Integer[] buildRange(int len, boolean isZero) {
        numbers.clear();
        // The flag picks the span: true gives 0 to len-1 (24 gives 0 to 23), false gives 1 to len
        // (30 gives 1 to 30).
        for (int i = (isZero ? 0 : 1); i < (isZero ? len : len + 1); i++) {
            numbers.add(i);
        }
        return numbers.toArray(new Integer[]{});
    }

    public Integer[] getDays() {
        return getDaysInMonth(year, month);
    }

    public Integer[] getDaysInMonth(int year, int months) {
        Calendar time = Calendar.getInstance();
        // Month is taken as 1-based. Calendar reads it as the next month, so one day back is the
        // last day of the wanted month; for example, 4 gives 30 days and 12 rolls to January and
        // back to 31.
        time.set(year,months , 1);
        time.add(Calendar.DATE, -1);
        int maxDate = Integer.parseInt(new SimpleDateFormat("d").format(time.getTime()));
        return buildRange(maxDate, false);
    }

    /**
     * 小时 0~23
     */
    public Integer[] getHours() {
        return buildRange(24, true);
    }

    /**
     * 分钟
     */
    public Integer[] getMinutes() {
        // Only two minute choices exist, so a wheel built from this offers 00 and 30, and indexOf
        // returns -1 for a stored minute such as 15.
        return new Integer[]{0,30};
    }

    /**
     * 月份 1~12
     */
    public Integer[] getMonths() {
        return new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    }

    public Integer[] getYears() {
        numbers.clear();
        // For year Y and yearLimit 5 the list runs from Y-5 to Y+4, ten entries with Y sixth.
        for (int i = year - yearLimit; i < year; i++) {
            numbers.add(i);
        }
        numbers.add(year);
        for (int i = year + 1; i < year + yearLimit; i++) {
            numbers.add(i);
        }
        return numbers.toArray(new Integer[]{});
    }

    public String getCurrentWeekName() {
        return getWeekName(year, month, day);
    }

    public String[] formatNumbers(Integer[] values, String str) {
        stringList.clear();
        for (int data : values) {
            // A single digit is zero-padded ahead of the suffix: 7 with suffix ":" gives "07:".
            stringList.add((data < 10 ? "0" : "") + data + str);
        }
        return stringList.toArray(new String[]{});
    }

    public String getWeekName(int year, int month, int day) {
        int week = DateUtil.getDayOfWeek(year, month, day);
        // DateUtil's day-of-week value must lie in 1 to 7; 1 maps to weekNames[0].
        return weekNames[week - 1];
    }

    public int getFieldValue(DatePickerHelperForInquiry.Type type) {
        switch (type) {
            case YEAR:
                return year;
            case MOTH:
                return month;
            case DAY:
                return day;
            case WEEK:
                return week;
            case HOUR:
                return hour;
            case MINUTE:
                return minute;
            case APM:
                return apm;
            default:
                return 0;
        }
    }

    public final void refreshFields() {
        year = DateUtil.getYear(date);
        month = DateUtil.getMonth(date);
        day = DateUtil.getDay(date);
        week = DateUtil.getWeek(date);
        hour = DateUtil.getHour(date);
        minute = DateUtil.getMinute(date);
        apm = DateUtil.getApm(date);
    }

    /**
     * A null date is replaced by the current time before the fields are refreshed. The new
     * yearLimit only matters to the next getYears call.
     */
    public void setDate(Date date, int yearLimit) {
        this.date = date;
        this.yearLimit = yearLimit;
        if (date == null) {
            this.date = new Date();
        }
        refreshFields();
    }

    public DatePickerHelperForInquiry() {
        refreshFields();
    }

    public enum Type {YEAR, MOTH, DAY, WEEK, HOUR, MINUTE, APM}
}
