/*
 * Holds a response listing FreeFaceBean entries under data, with code and message for the outcome.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.FreeFaceBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 可面诊列表网络请求结果解析类
 */

public class JSONFreeFace {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Exposed through getTable and setTable; null when the response omits data.
     */
    private ArrayList<FreeFaceBean> data;

    /**
     * The status code arrives as a string and is returned unchanged.
     */
    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<FreeFaceBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<FreeFaceBean> data) {
        this.data = data;
    }
}
