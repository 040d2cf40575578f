package com.company.linquan.nurse.http;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the head upload and some submit calls: data is a plain string (the uploaded
 * head's path, or the created record's id).
 */
public class JSONUploadHead {
    private String code;
    @SerializedName("message")
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
