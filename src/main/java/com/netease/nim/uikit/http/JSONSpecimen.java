/*
 * Gson-mapped response envelope with a status code, a message and a list of SpecimenBean items
 * under "data".
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONSpecimen {
    private String code;

    @SerializedName(value="message")
    private String message;

    private ArrayList<SpecimenBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * getTable and setTable read and write the field filled from the key "data".
     */
    public ArrayList<SpecimenBean> getTable() {
        return data;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setMsgBox(String value) {
        this.message = value;
    }

    public void setTable(ArrayList<SpecimenBean> value) {
        this.data = value;
    }
}
