/*
 * Gson-mapped response envelope with a status code, a message, paging counts and a flat list of
 * QuestionnaireGroupBean items under "data". The accessors only store and return what Gson filled
 * in.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONQuestionnaireGroup {
    private String code;

    private ArrayList<QuestionnaireGroupBean> data;

    @SerializedName(value="message")
    private String message;

    /**
     * pageCount and rowCount stay strings; a number such as 3 arrives as "3" only if the server
     * sends it quoted, and any conversion is left to callers.
     */
    private String pageCount;

    private String rowCount;

    public String getCode() {
        return code;
    }

    public ArrayList<QuestionnaireGroupBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getRowCount() {
        return rowCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<QuestionnaireGroupBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }
}
