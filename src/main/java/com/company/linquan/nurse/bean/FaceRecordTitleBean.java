/*
 * Groups an address and a start and end date with a list of FaceRecordPersonBean entries in
 * childTable, all read and written through direct accessors.
 */
package com.company.linquan.nurse.bean;

import java.util.ArrayList;

public class FaceRecordTitleBean {

    private String address;

    private ArrayList<FaceRecordPersonBean> childTable;

    private String endDate;

    private String startDate;

    public String getAddress() {
        return address;
    }

    public ArrayList<FaceRecordPersonBean> getChildTable() {
        return childTable;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getChildTable;
     * the field is null until set.
     */
    public void setChildTable(ArrayList<FaceRecordPersonBean> childTable) {
        this.childTable = childTable;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
