/*
 * Gson shape of a response with a code, a message under the key message, and a single
 * DocPatGroupBean under the key data, which getTable and setTable read and write despite their
 * name.
 */
package com.netease.nim.uikit.common.bean;

import com.google.gson.annotations.SerializedName;

public class JSONDocPatGroupInfo {
    private String code;
    @SerializedName("message")
    private String message;
    private DocPatGroupBean data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public DocPatGroupBean getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(DocPatGroupBean data) {
        this.data = data;
    }
}
