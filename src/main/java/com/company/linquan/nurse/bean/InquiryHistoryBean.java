/*
 * Pairs a rowCount text value with an ArrayList of InquiryHistoryRecordBean; nothing keeps
 * rowCount equal to the list's size, and the list is null until setTable runs.
 */
package com.company.linquan.nurse.bean;

import java.util.ArrayList;

public class InquiryHistoryBean {
    private String rowCount;
    private ArrayList<InquiryHistoryRecordBean> table;

    public String getRowCount() {
        return rowCount;
    }

    public ArrayList<InquiryHistoryRecordBean> getTable() {
        return table;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setTable(ArrayList<InquiryHistoryRecordBean> table) {
        this.table = table;
    }
}
