/*
 * Gson-mapped response envelope with a status code, a message and a list of
 * PatientGroupDiseaseBean items read from the JSON key "data".
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONPatientDiseaseGroup {
    private String code;

    @SerializedName(value="message")
    private String message;

    private ArrayList<PatientGroupDiseaseBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * getTable and setTable work on the field filled from the key "data"; there is no "table" key
     * in this envelope.
     */
    public ArrayList<PatientGroupDiseaseBean> getTable() {
        return data;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setMsgBox(String value) {
        this.message = value;
    }

    public void setTable(ArrayList<PatientGroupDiseaseBean> value) {
        this.data = value;
    }
}
