/*
 * Holds a response listing DocPatGroupBean entries under data, with code and message describing
 * the outcome.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DocPatGroupBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 医护群列表的返回数据解析类
 */

public class JSONDocPatGroup {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * getTable and setTable read and write this field; it is null if the response lacks data.
     */
    private ArrayList<DocPatGroupBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<DocPatGroupBean> getTable() {
        return data;
    }

    /**
     * The code is a string, so status checks compare text, not numbers.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<DocPatGroupBean> data) {
        this.data = data;
    }
}
