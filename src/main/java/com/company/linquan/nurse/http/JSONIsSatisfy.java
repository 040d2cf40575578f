/*
 * Gson maps a reply onto a code, a message and one InquiryBean read from the "data" key.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.InquiryBean;
import com.google.gson.annotations.SerializedName;

public class JSONIsSatisfy {

    /**
     * The annotation pins the JSON key to "message", so the accessors can be named getMsgBox and
     * setMsgBox without changing what is parsed.
     */
    @SerializedName(value = "message")
    private String message;
    private String code;
    private InquiryBean data;

    public String getCode() {
        return code;
    }

    public InquiryBean getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(InquiryBean data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
