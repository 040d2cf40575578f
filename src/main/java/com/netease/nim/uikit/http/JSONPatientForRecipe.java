/*
 * Gson-mapped response envelope with a status code, a message and a list of PatientBean items
 * under the key "data".
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONPatientForRecipe {
    private String code;

    /**
     * Stays null when the response has no "data" key, so callers should check before iterating.
     */
    private ArrayList<PatientBean> data;

    @SerializedName(value="message")
    private String message;

    public String getCode() {
        return code;
    }

    public ArrayList<PatientBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<PatientBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
