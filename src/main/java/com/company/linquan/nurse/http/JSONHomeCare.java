/*
 * Holds a response listing HomeCareBean entries under data, with code and message describing the
 * outcome.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.HomeCareBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 上门服务相关的返回结果解析类
 */

public class JSONHomeCare {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * getTable and setTable share this field; it is null when the response omits data.
     */
    private ArrayList<HomeCareBean> data;

    public String getCode() {
        return code;
    }

    /**
     * Returns the text bound to the message key.
     */
    public String getMsgBox() {
        return message;
    }

    public ArrayList<HomeCareBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<HomeCareBean> data) {
        this.data = data;
    }
}
