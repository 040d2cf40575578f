/*
 * Same envelope as JSONDocPatGroupInfo but carrying one GroupAnnouncementBean, stored under the
 * data key and exposed through getTable and setTable, beside the code and message.
 */
package com.netease.nim.uikit.common.bean;

import com.google.gson.annotations.SerializedName;

public class JSONGroupAnnouncement {
    private String code;
    @SerializedName("message")
    private String message;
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
