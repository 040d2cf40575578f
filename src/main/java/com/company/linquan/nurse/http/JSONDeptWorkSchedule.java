/*
 * Gson binds code, message and the list of duty days under data to the fields by reflection;
 * getMsgBox and setMsgBox reach the message field, and data is null when the reply carries no data
 * key.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DutyDateBean;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of the department duty list call: data is the list of duty days.
 */
public class JSONDeptWorkSchedule {
    private String code;
    @SerializedName("message")
    private String message;
    private ArrayList<DutyDateBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<DutyDateBean> getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<DutyDateBean> data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
