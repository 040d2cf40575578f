/*
 * Gson parses the reply into two instances of this class. The outer object fills code, message and
 * data, and the object under data fills table, rowCount and pageCount of a second instance.
 * Readers therefore call getData() before getTable() or the counts; on the outer instance those
 * three stay null.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DoctorBean;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of the department duty situation call: data is a page of doctors.
 */
public class JSONDeptWorkSchedualSituation {
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * The page under "data" is parsed with this same class: table, rowCount and pageCount.
     */
    private JSONDeptWorkSchedualSituation data;
    private ArrayList<DoctorBean> table;
    /**
     * Both counts are kept as the strings sent, so any paging arithmetic has to parse them first.
     */
    private String rowCount;
    private String pageCount;

    public String getCode() {
        return code;
    }

    public JSONDeptWorkSchedualSituation getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getRowCount() {
        return rowCount;
    }

    public ArrayList<DoctorBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONDeptWorkSchedualSituation data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setTable(ArrayList<DoctorBean> table) {
        this.table = table;
    }
}
