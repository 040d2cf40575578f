package com.company.linquan.nurse.util.widget.bean;

/**
 * Which wheels a DatePickerDialog shows.
 */
public enum DateType {
    /** Year, month, day (labelled with its weekday), hour and minute. */
    TYPE_ALL,
    /** Year, month, day, hour and minute. */
    TYPE_YMDHM,
    /** Year, month and day. */
    TYPE_YMD,
    /** Year and month. */
    TYPE_YM,
    /** Hour and minute; the date part stays that of the start date. */
    TYPE_HM
}
