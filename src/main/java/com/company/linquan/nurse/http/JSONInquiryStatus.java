/*
 * Gson fills these three text values from a server reply: code and status from keys of the same
 * names, and message from the key "message", which callers reach only through getMsgBox and
 * setMsgBox.
 */
package com.company.linquan.nurse.http;

import com.google.gson.annotations.SerializedName;

public class JSONInquiryStatus {

    @SerializedName(value = "message")
    private String message;
    private String code, status;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
