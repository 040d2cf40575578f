/*
 * Maps a paged response of ConsumeBean records: code and message report the outcome, data holds
 * the rows of the page, and rowCount and pageCount carry the paging counts as strings. The message
 * accessors here are getMessage and setMessage, not getMsgBox.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONConsume {
    private String code;
    private String rowCount;
    private String pageCount;
    @SerializedName("message")private String message;
    /**
     * Null rather than empty when the key is missing from the JSON.
     */
    private ArrayList<ConsumeBean>data;

    public String getCode() {
        return code;
    }

    public ArrayList<ConsumeBean> getData() {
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

    public void setData(ArrayList<ConsumeBean> data) {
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
