/*
 * Holds a parsed response whose data key is a list of DiseaseGroupBean; callers read code and
 * message to judge the outcome, then take the list from getTable.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DiseaseGroupBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 病种组的返回数据解析类
 */

public class JSONDiseaseGroup {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Stays null when the response omits data, so check it before iterating.
     */
    private ArrayList<DiseaseGroupBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<DiseaseGroupBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<DiseaseGroupBean> data) {
        this.data = data;
    }
}
