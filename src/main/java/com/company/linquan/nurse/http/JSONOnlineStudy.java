/*
 * Gson maps the online-study signature reply onto three text values: a code, a message read from
 * the key "message", and a sign string read from "sign".
 */
package com.company.linquan.nurse.http;

import com.google.gson.annotations.SerializedName;

/**
 * 在线学院签名
 */

public class JSONOnlineStudy {

    @SerializedName(value = "message")
    private String message;
    private String code, sign;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public String getSign() {
        return sign;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
