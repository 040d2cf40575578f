/*
 * Gson maps a reply listing the items a nurse can serve: an array of NurseServeBean entries, plus
 * a code and a message.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.NurseServeBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 护士可服务表
 */

public class JSONNurseServe {

    @SerializedName(value = "message")
    private String message;
    private String code;
    private ArrayList<NurseServeBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * The accessor is named table, but Gson fills the value from the "data" key.
     */
    public ArrayList<NurseServeBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<NurseServeBean> data) {
        this.data = data;
    }
}
