/*
 * Holds a response listing ExaminSheetBean entries under data, with code and message describing
 * the outcome.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.ExaminSheetBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 检查单的返回数据解析类
 */

public class JSONExaminSheet {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * getTable and setTable use this field; it stays null when the response omits data.
     */
    private ArrayList<ExaminSheetBean> data;

    /**
     * Returned as the raw string from the response; compare it as text.
     */
    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<ExaminSheetBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<ExaminSheetBean> data) {
        this.data = data;
    }
}
