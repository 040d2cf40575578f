/*
 * Maps a response with code, message and one LeftTimeBean stored under the JSON key data, which is
 * read and written through getTable and setTable.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

public class JSONLeftTime {
    private String code;
    private LeftTimeBean data;
    @SerializedName("message") private String message;


   public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public LeftTimeBean getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(LeftTimeBean data) {
        this.data = data;
    }
}
