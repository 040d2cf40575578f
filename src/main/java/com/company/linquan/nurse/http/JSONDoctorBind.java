/*
 * Holds a response with a list of DoctorBean under data, plus code and message strings describing
 * the result.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DoctorBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 我的指定的返回数据解析类
 */

public class JSONDoctorBind {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Null when the response has no data key; getData returns this list itself, so changes made
     * through it show up here.
     */
    private ArrayList<DoctorBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<DoctorBean> getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<DoctorBean> data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
