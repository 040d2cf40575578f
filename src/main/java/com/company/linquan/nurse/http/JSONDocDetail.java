/*
 * Holds a response for a single DocBean, read from the infoJson key rather than data, next to code
 * and message.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DocBean;
import com.google.gson.annotations.SerializedName;

/**
 * 医生详情的返回结果解析类
 */

public class JSONDocDetail {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * The field name is the JSON key here, so renaming it without a SerializedName annotation
     * would leave it null after parsing.
     */
    private DocBean infoJson;

    public String getCode() {
        return code;
    }

    public DocBean getInfoJson() {
        return infoJson;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInfoJson(DocBean infoJson) {
        this.infoJson = infoJson;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
