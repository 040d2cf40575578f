/*
 * Gson maps an operation application list reply onto a code, a message and one OperationListBean.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.OperationListBean;
import com.google.gson.annotations.SerializedName;

/**
 * 手术申请列表
 */

public class JSONOperationList {

    @SerializedName(value = "message")
    private String message;
    private String code;
    private OperationListBean data;

    public String getCode() {
        return code;
    }

    /**
     * Although it is named getInfoJson, this returns the data field. The JSON key is therefore
     * "data", not "infoJson" as in JSONOperationDesc.
     */
    public OperationListBean getInfoJson() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInfoJson(OperationListBean data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
