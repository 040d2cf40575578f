/*
 * Maps a paged list of ArticleBean items under the JSON key data. code and message describe the
 * result, and pageCount and rowCount are kept as strings for callers to parse.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONHealthEduGroup {
    private String code;
    /**
     * Null, not empty, when the key is absent.
     */
    private ArrayList<ArticleBean> data;
    @SerializedName("message")private String message;
    private String pageCount;
    private String rowCount;

    public String getCode() {
        return code;
    }

    public ArrayList<ArticleBean> getData() {
        return data;
    }

    /**
     * Reads the message field, so the accessor name differs from the JSON key.
     */
    public String getMsgBox() {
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

    public void setData(ArrayList<ArticleBean> data) {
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
}
