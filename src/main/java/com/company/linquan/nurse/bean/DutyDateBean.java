/*
 * Holds one day's entry: a day string with two lists, one of DutyTimeBean slots and one of
 * NurseServeBean records, each set and read through plain accessors.
 */
package com.company.linquan.nurse.bean;

import java.util.ArrayList;

public class DutyDateBean {

    private String day;
    private ArrayList<DutyTimeBean> dutyArray;
    private ArrayList<NurseServeBean> recordArray;

    public String getDay() {
        return day;
    }

    public ArrayList<DutyTimeBean> getDutyArray() {
        return dutyArray;
    }

    public ArrayList<NurseServeBean> getRecordArray() {
        return recordArray;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Keeps the given list itself, not a copy; each list stays null until its setter is called.
     */
    public void setDutyArray(ArrayList<DutyTimeBean> dutyArray) {
        this.dutyArray = dutyArray;
    }

    public void setRecordArray(ArrayList<NurseServeBean> recordArray) {
        this.recordArray = recordArray;
    }
}
