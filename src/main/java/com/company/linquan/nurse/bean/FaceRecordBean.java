/*
 * Holds one record with an address, a date range, contact fields and a head image URL, plus an
 * isShow flag. All of them are set and read through direct accessors with no validation.
 */
package com.company.linquan.nurse.bean;

public class FaceRecordBean {

    private String address;

    /**
     * Unlike FaceRecordTitleBean, where childTable is a list of FaceRecordPersonBean, here it is a
     * single string.
     */
    private String childTable;

    private String endDate;

    private String headUrl;

    private String mobile;

    private String name;

    private String startDate;

    /**
     * Defaults to false, so a new record reports isShow() as false until setShow(true) is called.
     */
    private boolean isShow;

    public String getAddress() {
        return address;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getChildTable() {
        return childTable;
    }

    public void setChildTable(String childTable) {
        this.childTable = childTable;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
