/*
 * Holds a response whose data key is a list of FaceRecordTitleBean, read through getTable,
 * alongside code and message.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.FaceRecordTitleBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 面诊记录网络请求结果解析类
 */

public class JSONFaceRecord {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Null if the response has no data key; an empty JSON array gives an empty list instead.
     */
    private ArrayList<FaceRecordTitleBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<FaceRecordTitleBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<FaceRecordTitleBean> data) {
        this.data = data;
    }
}
