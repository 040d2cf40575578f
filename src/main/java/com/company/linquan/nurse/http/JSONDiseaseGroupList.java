/*
 * Holds a parsed response carrying a list of DiseaseBean under the data key, beside the usual code
 * and message strings.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DiseaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 病种组播报病种的返回数据解析类
 */

public class JSONDiseaseGroupList {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Null if the response has no data key.
     */
    private ArrayList<DiseaseBean> data;

    public String getCode() {
        return code;
    }

    /**
     * Returns the field bound to the JSON key message; only the getter name differs from the key.
     */
    public String getMsgBox() {
        return message;
    }

    public ArrayList<DiseaseBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<DiseaseBean> data) {
        this.data = data;
    }
}
