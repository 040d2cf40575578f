/*
 * Gson maps a disease-group reply onto a code, a message and an array of PatientGroupDiseaseBean
 * entries.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.PatientGroupDiseaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 病症组的数据
 */

public class JSONPatientDiseaseGroup {

    @SerializedName(value = "message")
    private String message;
    private String code;
    private ArrayList<PatientGroupDiseaseBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * The getter is named table, but it returns the data field, so the JSON key is "data". The
     * value is null when that key is absent.
     */
    public ArrayList<PatientGroupDiseaseBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<PatientGroupDiseaseBean> data) {
        this.data = data;
    }
}
