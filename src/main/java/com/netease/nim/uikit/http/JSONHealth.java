/*
 * Maps a response whose data key holds a list of HealthBean entries alongside code and message,
 * with no paging fields. Gson leaves data null rather than empty when the key is absent.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONHealth {
    private String code;
    private ArrayList<HealthBean> data;
    @SerializedName("message")private String message;

    public String getCode() {
        return code;
    }

    public ArrayList<HealthBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<HealthBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
