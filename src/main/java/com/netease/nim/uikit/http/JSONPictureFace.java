/*
 * Gson-mapped response whose "data" object has the same shape as the outer envelope. A caller
 * reads the outer code and message, then takes the picture list and row count from the nested
 * object, for example getData().getTable().
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONPictureFace {
    private String code;

    @SerializedName(value="message")
    private String message;

    private String rowCount;

    /**
     * The class nests itself, so Gson fills this nested copy's rowCount and table fields from the
     * inner JSON object.
     */
    private JSONPictureFace data;

    private ArrayList<PictureFaceBean> table;

    public String getCode() {
        return code;
    }

    public JSONPictureFace getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * Stored as text exactly as received; callers parse it into a number themselves.
     */
    public String getRowCount() {
        return rowCount;
    }

    public ArrayList<PictureFaceBean> getTable() {
        return table;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setData(JSONPictureFace value) {
        this.data = value;
    }

    public void setMsgBox(String value) {
        this.message = value;
    }

    public void setRowCount(String value) {
        this.rowCount = value;
    }

    public void setTable(ArrayList<PictureFaceBean> value) {
        this.table = value;
    }
}
