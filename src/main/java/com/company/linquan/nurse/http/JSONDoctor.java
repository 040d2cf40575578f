/*
 * Holds a response that may carry DoctorBean lists under two keys, data and doctorList, each
 * exposed by its own getter; code and message report the outcome.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DoctorBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 医护我的医生的返回数据解析类
 */

public class JSONDoctor {
    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Filled only from the data key; whichever key the response omits leaves its field null, so
     * callers must check the one their response sends.
     */
    private ArrayList<DoctorBean> data;
    private ArrayList<DoctorBean> doctorList;

    public String getCode() {
        return code;
    }

    public ArrayList<DoctorBean> getData() {
        return data;
    }

    public ArrayList<DoctorBean> getDoctorList() {
        return doctorList;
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

    public void setDoctorList(ArrayList<DoctorBean> doctorList) {
        this.doctorList = doctorList;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
