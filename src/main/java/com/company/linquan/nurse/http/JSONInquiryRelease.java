/*
 * Holds a response listing InquiryScheduleTimeAreaBean entries under data, with code and message
 * describing the outcome.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.InquiryScheduleTimeAreaBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 医生时段放号的网络请求相关解析类
 */

public class JSONInquiryRelease {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Read through getData; null when the response has no data key.
     */
    private ArrayList<InquiryScheduleTimeAreaBean> data;

    /**
     * The status code is raw text; compare it as a string.
     */
    public String getCode() {
        return code;
    }

    public ArrayList<InquiryScheduleTimeAreaBean> getData() {
        return data;
    }

    /**
     * Returns the field bound to the message key.
     */
    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<InquiryScheduleTimeAreaBean> data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
