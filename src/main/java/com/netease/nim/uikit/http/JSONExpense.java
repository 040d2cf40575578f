/*
 * Maps a response with one ExpenseBean under data, plus code, message and the string fields
 * pageCount and rowCount that sit beside that single object.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

public class JSONExpense {
    private String code;
    private String pageCount;
    private String rowCount;
    /**
     * Unlike the getMsgBox classes, this one exposes the message through getMessage and
     * setMessage.
     */
    @SerializedName("message")private String message;
    /**
     * Null if the response omits data.
     */
    private ExpenseBean data;

    public String getCode() {
        return code;
    }

    public ExpenseBean getData() {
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

    public void setData(ExpenseBean data) {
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
