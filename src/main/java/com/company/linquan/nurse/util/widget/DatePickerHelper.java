/*
 * Holds a date split into year, month, day, week, hour, minute and am/pm fields, and builds the
 * value arrays that wheel columns show: years around the current one, months, the days of a month,
 * hours and minutes. refreshFields copies the parts of date into the fields through DateUtil. The
 * constructor and setDate both call it, and the range builders read year and month from those
 * fields. numbers and stringList are shared buffers cleared on each call, and each result is
 * returned as a new array.
 */
package com.company.linquan.nurse.util.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatePickerHelper {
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
     * Linear search that returns the first index holding value, or -1 when no element matches.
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
        // isZero true yields 0 to len-1 (24 gives hours 0 to 23); false yields 1 to len (31 gives
        // days 1 to 31).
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
        // Calendar months count from 0, so a 1-based month m lands on the first of the month after
        // m, and one day back is the last day of m. For example, m = 2 gives February's 28 or 29,
        // and m = 12 rolls into the next January and back to 31 December.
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
        return buildRange(60, true);
    }

    /**
     * 月份 1~12
     */
    public Integer[] getMonths() {
        return new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    }

    public Integer[] getYears() {
        numbers.clear();
        // With year Y and yearLimit 5 this yields Y-5 through Y+4: five years before Y, Y itself,
        // and four years after.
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
            // Values below 10 get a leading zero before the suffix, so 5 with suffix ":" becomes
            // "05:".
            stringList.add((data < 10 ? "0" : "") + data + str);
        }
        return stringList.toArray(new String[]{});
    }

    public String getWeekName(int year, int month, int day) {
        int week = DateUtil.getDayOfWeek(year, month, day);
        // Expects DateUtil to return 1 to 7, where 1 selects the first entry of weekNames.
        return weekNames[week - 1];
    }

    public int getFieldValue(Type type) {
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
     * A null date falls back to the current time. yearLimit is stored either way and only affects
     * later getYears calls.
     */
    public void setDate(Date date, int yearLimit) {
        this.date = date;
        this.yearLimit = yearLimit;
        if (date == null) {
            this.date = new Date();
        }
        refreshFields();
    }

    /**
     * Fields start from the current time held by the date initialiser.
     */
    public DatePickerHelper() {
        refreshFields();
    }

    public enum Type {YEAR, MOTH, DAY, WEEK, HOUR, MINUTE, APM}
}
