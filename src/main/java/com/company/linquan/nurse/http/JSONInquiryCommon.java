/*
 * Holds a response listing InquiryScheduleReleaseBean entries under data, with code and message;
 * unlike most sibling classes its accessors are getData and getMessage.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.InquiryScheduleReleaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 问询放号的网络请求结果解析类
 */

public class JSONInquiryCommon {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Null when data is absent from the response.
     */
    private ArrayList<InquiryScheduleReleaseBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<InquiryScheduleReleaseBean> getData() {
        return data;
    }

    /**
     * Reads the same message-key field that the sibling classes expose through getMsgBox.
     */
    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<InquiryScheduleReleaseBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
