package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.CheckSheetDescBean;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the check sheet detail call: data is one sheet's detail.
 */
public class JSONCheckSheetDesc {
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * Bound to the key "data"; the accessors are named table.
     */
    private CheckSheetDescBean data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public CheckSheetDescBean getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(CheckSheetDescBean data) {
        this.data = data;
    }
}
