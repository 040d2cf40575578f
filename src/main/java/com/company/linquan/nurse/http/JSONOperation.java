/*
 * Gson maps an operation-table query reply onto a code, a message and an array of OperationBean
 * rows.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.OperationBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 手术表查询
 */

public class JSONOperation {

    @SerializedName(value = "message")
    private String message;
    private String code;
    private ArrayList<OperationBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * The accessor is named table, but Gson fills the value from the "data" key.
     */
    public ArrayList<OperationBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<OperationBean> data) {
        this.data = data;
    }
}
