/*
 * Holds a response whose data key is a single GroupAnnouncementBean, returned by getTable, beside
 * code and message.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.GroupAnnouncementBean;
import com.google.gson.annotations.SerializedName;

/**
 * 群公告解析类
 */

public class JSONGroupAnnouncement {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * One object rather than a list; null when the response carries no data, and an array under
     * data could not bind to it.
     */
    private GroupAnnouncementBean data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public GroupAnnouncementBean getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(GroupAnnouncementBean data) {
        this.data = data;
    }
}
