/*
 * Gson maps a single-meeting reply onto a code, a message and one MeetingBean.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.MeetingBean;
import com.google.gson.annotations.SerializedName;

/**
 * 会议详情
 */

public class JSONMeetingDetail {

    @SerializedName(value = "message")
    private String message;
    private MeetingBean data;
    private String code;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * The getter and setter are named "table" but wrap the data field. Gson binds by field name,
     * so the JSON key is still "data".
     */
    public MeetingBean getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(MeetingBean data) {
        this.data = data;
    }
}
