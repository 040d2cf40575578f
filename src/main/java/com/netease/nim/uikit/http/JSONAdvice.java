/*
 * Maps a JSON response in which the advice page is nested. The outer instance carries code and
 * message, while data holds a second instance of the same class whose table lists the
 * AdviceListBean rows. Gson leaves absent keys null, so getData() needs a null check before
 * getTable() is called on it.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONAdvice {
    private String code;
    private JSONAdvice data;
    private ArrayList<AdviceListBean> table;
    @SerializedName("message")private String message;
    /**
     * Counts are kept as strings, so paging code has to parse them into numbers.
     */
    private String rowCount;
    private String pageCount;

    public String getCode() {
        return code;
    }

    public JSONAdvice getData() {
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

    public ArrayList<AdviceListBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONAdvice data) {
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

    public void setTable(ArrayList<AdviceListBean> table) {
        this.table = table;
    }
}
