/*
 * Gson-mapped response envelope with a status code, a message, paging counts and a flat list of
 * AnswerInfoBean items under "data". No nesting is involved: the list sits directly in the
 * top-level object.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONQuestionnaireTemplateInfo {

    private String code;

    @SerializedName(value = "message")
    private String message;

    private String pageCount;

    private String rowCount;

    /**
     * Null when "data" is absent; an empty JSON array yields an empty list instead.
     */
    private ArrayList<AnswerInfoBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<AnswerInfoBean> getData() {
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

    public void setData(ArrayList<AnswerInfoBean> data) {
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
