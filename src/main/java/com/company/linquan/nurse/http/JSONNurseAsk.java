/*
 * Gson maps a reply about the times a nurse can serve. It reads an array of NurseAskScheduleBean
 * entries under "data" and a single NurseAskBean under "infoJson", plus the usual code and
 * message. The list and the single bean come from different keys, so either can be null on its
 * own.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.NurseAskBean;
import com.company.linquan.nurse.bean.NurseAskScheduleBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 询问可服务时间
 */

public class JSONNurseAsk {

    @SerializedName(value = "message")
    private String message;
    private String code;
    /**
     * The list is exposed as getTable and setTable, but Gson fills it from the "data" key.
     */
    private ArrayList<NurseAskScheduleBean> data;
    /**
     * This single bean comes from the "infoJson" key, next to the list.
     */
    private NurseAskBean infoJson;

    public String getCode() {
        return code;
    }

    public NurseAskBean getInfoJson() {
        return infoJson;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<NurseAskScheduleBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInfoJson(NurseAskBean infoJson) {
        this.infoJson = infoJson;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<NurseAskScheduleBean> data) {
        this.data = data;
    }
}
