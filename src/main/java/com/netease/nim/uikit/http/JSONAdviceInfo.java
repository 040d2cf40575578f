/*
 * Maps a single-record response where code and message describe the outcome and data holds one
 * AdviceInfoBean, which is read through getTable and written through setTable.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

public class JSONAdviceInfo {
    private String code;
    private AdviceInfoBean data;
    /**
     * Bound to the JSON key "message" but exposed through getMsgBox and setMsgBox.
     */
    @SerializedName("message")private String message;
    /**
     * rowCount and pageCount are carried as strings next to the single record.
     */
    private String rowCount;
    private String pageCount;

    public String getCode() {
        return code;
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

    public AdviceInfoBean getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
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


    public void setTable(AdviceInfoBean data) {
        this.data = data;
    }



}
