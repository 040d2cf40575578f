/*
 * Holds a response listing InquiryScheduleDateBean entries under data, beside code and message
 * strings.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 问询医生放号日期网络结果解析类
 */

public class JSONInquiryScheduleDoctor {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Read through getData; stays null if data is absent, while an empty JSON array gives an empty
     * list.
     */
    private ArrayList<InquiryScheduleDateBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<InquiryScheduleDateBean> getData() {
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

    public void setData(ArrayList<InquiryScheduleDateBean> data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
