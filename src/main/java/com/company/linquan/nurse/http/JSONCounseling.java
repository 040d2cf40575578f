package com.company.linquan.nurse.http;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a counseling call; only code and message are read.
 */
public class JSONCounseling {
    private String code;
    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
