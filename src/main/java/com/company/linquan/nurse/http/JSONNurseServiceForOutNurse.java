/*
 * Gson maps the service-item reply for out-sent nurses. It uses the same NurseServiceBean element
 * type as JSONNurseService, but here "data" is the list itself rather than a nested reply. The
 * describe strings sit next to that list at the top level.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.NurseServiceBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 外派护士服务项目
 */

public class JSONNurseServiceForOutNurse {

    @SerializedName(value = "message")
    private String message;
    private String code;
    private ArrayList<NurseServiceBean> data;
    /**
     * The list is read from the top-level "describe" key and is null when that key is missing.
     */
    private ArrayList<String> describe;

    public String getCode() {
        return code;
    }

    public ArrayList<NurseServiceBean> getData() {
        return data;
    }

    public ArrayList<String> getDescribe() {
        return describe;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<NurseServiceBean> data) {
        this.data = data;
    }

    public void setDescribe(ArrayList<String> describe) {
        this.describe = describe;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
