/*
 * Gson maps a nurse-list reply onto a code, a message and an array of NurseListBean entries.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.NurseListBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 护士列表
 */

public class JSONNurseList {

    @SerializedName(value = "message")
    private String message;
    private String code;
    private ArrayList<NurseListBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * The getter is named table, but the value is the data field, parsed from the "data" key.
     */
    public ArrayList<NurseListBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<NurseListBean> data) {
        this.data = data;
    }
}
