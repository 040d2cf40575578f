// Stand-in for the codbking wheel date picker (com.codbking.widget, not served here): written from this app's
// callers only.
package com.codbking.widget.bean;

/** Which wheels the date dialog shows. */
public enum DateType {
    /** Year, month, day, hour and minute. */
    TYPE_ALL,
    /** Year, month and day. */
    TYPE_YMD
}
