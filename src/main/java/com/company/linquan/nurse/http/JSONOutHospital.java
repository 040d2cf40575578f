/*
 * Gson maps a discharge-management reply onto a code, a message and an array of OutHospitalBean
 * entries.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.OutHospitalBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 出院管理
 */

public class JSONOutHospital {

    @SerializedName(value = "message")
    private String message;
    private String code;
    private ArrayList<OutHospitalBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * The accessor is named table, but it returns the data field. Gson fills that field from the
     * "data" key.
     */
    public ArrayList<OutHospitalBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<OutHospitalBean> data) {
        this.data = data;
    }
}
