/*
 * Gson maps a nursing-service reply onto one NurseInfoBean taken from "data" and a list of
 * NurseToolBean entries taken from "hosBuffer", together with a code and a message.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.NurseInfoBean;
import com.company.linquan.nurse.bean.NurseToolBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 护理服务
 */

public class JSONNurseInfo {

    @SerializedName(value = "message")
    private String message;
    private String code;
    /**
     * The field is exposed as getSbBuffer and setSbBuffer. Gson still fills it from the "data"
     * key, because it binds by field name.
     */
    private NurseInfoBean data;
    /**
     * This list is read from the "hosBuffer" key and is null when that key is absent.
     */
    private ArrayList<NurseToolBean> hosBuffer;

    public String getCode() {
        return code;
    }

    public ArrayList<NurseToolBean> getHosBuffer() {
        return hosBuffer;
    }

    public String getMsgBox() {
        return message;
    }

    public NurseInfoBean getSbBuffer() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHosBuffer(ArrayList<NurseToolBean> hosBuffer) {
        this.hosBuffer = hosBuffer;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setSbBuffer(NurseInfoBean data) {
        this.data = data;
    }
}
