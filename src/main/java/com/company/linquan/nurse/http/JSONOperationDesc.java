/*
 * Gson maps an operation application's description reply onto a code, a message and one
 * OperationDescBean.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.OperationDescBean;
import com.google.gson.annotations.SerializedName;

/**
 * 手术申请单描述
 */

public class JSONOperationDesc {

    @SerializedName(value = "message")
    private String message;
    private String code;
    /**
     * This bean is parsed from the "infoJson" key, so the accessor name and the JSON key match
     * here.
     */
    private OperationDescBean infoJson;

    public String getCode() {
        return code;
    }

    public OperationDescBean getInfoJson() {
        return infoJson;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInfoJson(OperationDescBean infoJson) {
        this.infoJson = infoJson;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
