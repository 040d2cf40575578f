/*
 * Gson maps a paged reply of consultation records onto these fields. The "data" key is parsed as
 * another JSONNurseRecord, so the NurseAskBean table and the page counts may be read through
 * getData() when the server nests them there.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.NurseAskBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 问诊记录数据
 */

public class JSONNurseRecord {

    @SerializedName(value = "message")
    private String message;
    /**
     * Gson copies numeric counts into these fields as text, so callers parse them before using
     * them for paging.
     */
    private String code, pageCount, rowCount;
    /**
     * Self-typed: Gson parses the nested object under "data" with these same fields.
     */
    private JSONNurseRecord data;
    /**
     * The list is null rather than empty when the reply has no "table" key.
     */
    private ArrayList<NurseAskBean> table;

    public String getCode() {
        return code;
    }

    public JSONNurseRecord getData() {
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

    public ArrayList<NurseAskBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONNurseRecord data) {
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

    public void setTable(ArrayList<NurseAskBean> table) {
        this.table = table;
    }
}
