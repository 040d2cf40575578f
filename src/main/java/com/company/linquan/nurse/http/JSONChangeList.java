package com.company.linquan.nurse.http;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the reception record list call; callers read only code and message.
 */
public class JSONChangeList {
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
