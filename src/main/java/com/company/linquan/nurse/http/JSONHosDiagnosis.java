/*
 * Holds a response listing HosDiagnosisBean entries under data, next to code and message strings.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.HosDiagnosisBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 住院诊断的返回数据解析类
 */

public class JSONHosDiagnosis {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Null when data is absent; an empty JSON array yields an empty list.
     */
    private ArrayList<HosDiagnosisBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * Returns the list itself, so edits by the caller change what this object holds.
     */
    public ArrayList<HosDiagnosisBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<HosDiagnosisBean> data) {
        this.data = data;
    }
}
