/*
 * Gson fills both levels with this one type: a caller checks code on the outer object, then reads
 * the patient rows and paging counts from the nested data object. Which fields are filled at each
 * level depends only on the keys that JSON level carries.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Paged patient list reply. "data" nests the same type, whose table holds the patients and whose
 * rowCount/pageCount are the paging counts (strings).
 */
public class JSONPatient {
    private String code;
    /**
     * The JSON key "message" fills this field, and the accessors expose it under the name MsgBox.
     */
    @SerializedName("message")
    private String message;
    private JSONPatient data;
    private ArrayList<PatientBean> table;
    /**
     * Both paging counts arrive as strings, so a caller parses them before any arithmetic; a
     * missing key leaves them null.
     */
    private String rowCount;
    private String pageCount;

    public String getCode() {
        return code;
    }

    public JSONPatient getData() {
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

    public ArrayList<PatientBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONPatient data) {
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

    public void setTable(ArrayList<PatientBean> table) {
        this.table = table;
    }
}
