/*
 * Gson maps an operation schedule reply onto a code, a message and an array of
 * OperationScheduleBean entries.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.OperationScheduleBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 手术日程表
 */

public class JSONOperationSchedule {

    @SerializedName(value = "message")
    private String message;
    private String code;
    private ArrayList<OperationScheduleBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * The getter is named table, but its value comes from the "data" key, because Gson binds by
     * field name.
     */
    public ArrayList<OperationScheduleBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<OperationScheduleBean> data) {
        this.data = data;
    }
}
