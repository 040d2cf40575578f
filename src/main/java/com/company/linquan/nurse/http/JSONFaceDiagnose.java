/*
 * Holds a response listing FaceDiagnoseBean entries under data, beside code and message strings.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.FaceDiagnoseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 面诊列表网络请求结果解析类
 */

public class JSONFaceDiagnose {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Null when data is missing from the response; getTable hands back this same list, not a copy.
     */
    private ArrayList<FaceDiagnoseBean> data;

    public String getCode() {
        return code;
    }

    /**
     * Reads the field bound to the message key.
     */
    public String getMsgBox() {
        return message;
    }

    public ArrayList<FaceDiagnoseBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<FaceDiagnoseBean> data) {
        this.data = data;
    }
}
