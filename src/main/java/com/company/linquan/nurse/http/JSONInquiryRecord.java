/*
 * Parses a nested response: the outer code and message sit beside a data key holding another
 * JSONInquiryRecord, whose table key carries the InquiryRecordBean list reached by
 * getData().getTable().
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.InquiryRecordBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 我的问询的返回数据解析类
 */

public class JSONInquiryRecord {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Null when data is absent, in which case getData().getTable() throws.
     */
    private JSONInquiryRecord data;
    /**
     * Filled at whichever level sends a table key; any level that does not send one keeps it null.
     */
    private ArrayList<InquiryRecordBean> table;

    public String getCode() {
        return code;
    }

    public JSONInquiryRecord getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<InquiryRecordBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONInquiryRecord data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<InquiryRecordBean> table) {
        this.table = table;
    }
}
