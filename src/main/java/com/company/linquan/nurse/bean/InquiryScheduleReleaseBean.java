/*
 * Holds one day of a nurse's published schedule: date fields, a scheduled flag and the list of
 * time areas for that day.
 */
package com.company.linquan.nurse.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名 护士已发布的排班表
 **/
public class InquiryScheduleReleaseBean implements Serializable {
    private String nurseId;
    private String schDate;//日期
    private String week;
    private String day;
    private String weekDay;//周几
    private String isSch;//该日期是否已有排班
    private ArrayList<InquiryScheduleTimeAreaBean> schArray;
    /**
     * Unlike the schedule date bean, isUsed has no default here, so it reads null until set.
     */
    private String isUsed;
    private boolean isSelected;

    public String getDay() {
        return day;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public String getIsSch() {
        return isSch;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public String getNurseId() {
        return nurseId;
    }

    /**
     * Returns the stored list itself, so edits to it change this bean. It is null if never set.
     */
    public ArrayList<InquiryScheduleTimeAreaBean> getSchArray() {
        return schArray;
    }

    public String getSchDate() {
        return schDate;
    }

    public String getWeek() {
        return week;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setIsSch(String isSch) {
        this.isSch = isSch;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    /**
     * The setter keeps the caller's list rather than a copy.
     */
    public void setSchArray(ArrayList<InquiryScheduleTimeAreaBean> schArray) {
        this.schArray = schArray;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    /**
     * The boolean starts false, and through these accessors its bean property name is selected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
