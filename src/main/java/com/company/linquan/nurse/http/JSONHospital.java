/*
 * Holds a response listing HospitalBean entries under data, with code and message.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.HospitalBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 医院的返回数据解析类
 */

public class JSONHospital {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Null if the response lacks data; read through getTable.
     */
    private ArrayList<HospitalBean> data;

    /**
     * The status code is kept as raw text.
     */
    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * Hands back the stored list itself rather than a copy.
     */
    public ArrayList<HospitalBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<HospitalBean> data) {
        this.data = data;
    }
}
