/*
 * Describes one calendar day in a nurse's schedule: its date parts, whether it is already
 * scheduled, and two lists of time entries. It implements Serializable. Getters hand back the list
 * objects themselves, not copies, so changes made through them show up in this bean.
 */
package com.company.linquan.nurse.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InquiryScheduleDateBean implements Serializable{
    private String schDate;//日期
    private String week;
    private String day;
    private String isSch;//该日期是否已有排班
    private String nurseId;
    private ArrayList<InquiryScheduleTimeAreaBean> schArray;
    private String weekDay;//周几
    /**
     * The only field with a starting value. A new day reports "0" until setIsUsed is called, and
     * passing null replaces that default.
     */
    private String isUsed = "0";
    /**
     * The two booleans use isSelected()/setSelected and isNotPublish()/setNotPublish, so their
     * bean property names are selected and notPublish. A fresh day starts with both false.
     */
    private boolean isSelected;//是否选中
    private boolean isNotPublish;
    private String type;
    private ArrayList<InquiryScheduleTimeBean> serviceArray;
    private String isModify;//是否修改状态

    public String getDay() {
        return day;
    }

    public String getIsModify() {
        return isModify;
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

    public ArrayList<InquiryScheduleTimeAreaBean> getSchArray() {
        return schArray;
    }

    public String getSchDate() {
        return schDate;
    }

    public ArrayList<InquiryScheduleTimeBean> getServiceArray() {
        return serviceArray;
    }

    public String getType() {
        return type;
    }

    public String getWeek() {
        return week;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public boolean isNotPublish() {
        return isNotPublish;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }

    public void setIsSch(String isSch) {
        this.isSch = isSch;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public void setNotPublish(boolean notPublish) {
        isNotPublish = notPublish;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setSchArray(ArrayList<InquiryScheduleTimeAreaBean> schArray) {
        this.schArray = schArray;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list are seen here too.
     */
    public void setServiceArray(ArrayList<InquiryScheduleTimeBean> serviceArray) {
        this.serviceArray = serviceArray;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
