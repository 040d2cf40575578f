/*
 * Gson maps a nurse-type choice reply onto a code, a message and an array of NurseServiceBean
 * entries.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.NurseServiceBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 护士类型选择
 */

public class JSONNurseType {

    @SerializedName(value = "message")
    private String message;
    private String code;
    private ArrayList<NurseServiceBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * The accessor is named table, but it wraps the data field, which is parsed from the "data"
     * key.
     */
    public ArrayList<NurseServiceBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<NurseServiceBean> data) {
        this.data = data;
    }
}
