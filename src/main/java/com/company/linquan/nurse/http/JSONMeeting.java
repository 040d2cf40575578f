/*
 * Gson maps a paged meeting reply onto these fields. The "data" key is parsed as another
 * JSONMeeting, so the page counts and the MeetingBean table can be read through getData() when
 * they sit inside it rather than at the top level.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.MeetingBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 会议首页数据
 */

public class JSONMeeting {

    @SerializedName(value = "message")
    private String message;
    /**
     * Gson's String handling accepts either a JSON string or a JSON number for these. Callers get
     * text such as "3" and must parse it before doing arithmetic.
     */
    private String code, pageCount, rowCount;
    private JSONMeeting data;
    /**
     * The list is null, not empty, when the key is missing, so loops over getTable() need a null
     * check.
     */
    private ArrayList<MeetingBean> table;

    public String getCode() {
        return code;
    }

    public JSONMeeting getData() {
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

    public ArrayList<MeetingBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONMeeting data) {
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

    public void setTable(ArrayList<MeetingBean> table) {
        this.table = table;
    }
}
