/*
 * Gson target for a reply whose "data" key holds a plain array of strings, beside a code and a
 * message; data stays null if the key is missing, and numeric or boolean elements are stored as
 * their text.
 */
package com.company.linquan.nurse.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONUniqueIdCA {
    private String  code;
    @SerializedName("message")
    private String   message;
    private ArrayList<String> data;

    public String getCode() {
        return code;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
