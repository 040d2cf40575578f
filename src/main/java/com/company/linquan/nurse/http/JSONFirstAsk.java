/*
 * Holds a response whose data key is a single FirstAskBean object, returned by getTable, with code
 * and message.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.FirstAskBean;
import com.google.gson.annotations.SerializedName;

/**
 * 签约单独询问网络请求结果解析类
 */

public class JSONFirstAsk {


    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * One object, not a list; stays null when data is absent or JSON null.
     */
    private FirstAskBean data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public FirstAskBean getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(FirstAskBean data) {
        this.data = data;
    }
}
