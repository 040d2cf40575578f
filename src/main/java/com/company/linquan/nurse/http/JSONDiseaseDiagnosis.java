/*
 * Gson fills code, message and the single diagnosis object under data by reflection; the accessors
 * only expose these fields, with message read through getMessage, and data stays null when the key
 * is absent.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DiagnosisBean;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the patient diagnosis call: data holds the diagnoses (icdArray).
 */
public class JSONDiseaseDiagnosis {
    private String code;
    @SerializedName("message")
    private String message;
    private DiagnosisBean data;

    public String getCode() {
        return code;
    }

    public DiagnosisBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DiagnosisBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
