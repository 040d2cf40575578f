package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.CheckSheetBean;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of the check sheet list call.
 */
public class JSONCheckSheet {
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * Bound to the key "data"; the accessors are named table.
     */
    private ArrayList<CheckSheetBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<CheckSheetBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<CheckSheetBean> data) {
        this.data = data;
    }
}
