package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the newest-inquiry query the chat actions make. Some read the visit from "data",
 * others from "infoJson"; both are PatientBean objects.
 */
public class JSONPatientForAddAdvice {
    private String code;
    @SerializedName("message")
    private String message;
    private PatientBean data;
    private PatientBean infoJson;

    public String getCode() {
        return code;
    }

    public PatientBean getData() {
        return data;
    }

    public PatientBean getInfoJson() {
        return infoJson;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(PatientBean data) {
        this.data = data;
    }

    public void setInfoJson(PatientBean infoJson) {
        this.infoJson = infoJson;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
