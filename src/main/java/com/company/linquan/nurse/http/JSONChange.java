/*
 * Gson binds code, message and data straight to the fields by reflection, so the accessors only
 * expose them; message is read and written through getMsgBox and setMsgBox, whose names have no
 * effect on the JSON key.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.ChangeBean;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the referral detail call: data is the referral.
 */
public class JSONChange {
    private String code;
    @SerializedName("message")
    private String message;
    private ChangeBean data;

    public String getCode() {
        return code;
    }

    public ChangeBean getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ChangeBean data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
