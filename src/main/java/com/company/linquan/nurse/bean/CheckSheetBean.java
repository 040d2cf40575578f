/*
 * Holds one row of a patient's check-sheet list as three String properties with plain accessors. A
 * caller passes the row's ordItemId on to load that sheet's detail.
 */
package com.company.linquan.nurse.bean;

/**
 * A check (检查) sheet in a patient's list; ordItemId fetches its detail.
 */
public class CheckSheetBean {
    private String ordItemId;
    private String reportSubTitle;
    /**
     * Kept as text; it is not parsed as a date here.
     */
    private String ordStartDate;

    public String getOrdItemId() {
        return ordItemId;
    }

    public String getOrdStartDate() {
        return ordStartDate;
    }

    public String getReportSubTitle() {
        return reportSubTitle;
    }

    public void setOrdItemId(String ordItemId) {
        this.ordItemId = ordItemId;
    }

    public void setOrdStartDate(String ordStartDate) {
        this.ordStartDate = ordStartDate;
    }

    public void setReportSubTitle(String reportSubTitle) {
        this.reportSubTitle = reportSubTitle;
    }
}
