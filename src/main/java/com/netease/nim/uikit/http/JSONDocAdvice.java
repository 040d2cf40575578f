/*
 * Maps a response carrying code, message, a top-level id string and one DocAdviceBean stored under
 * the JSON key data, whose accessors are named getTable and setTable.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

public class JSONDocAdvice {
    private String code;
    /**
     * id sits beside data at the top level, not inside the DocAdviceBean.
     */
    private String id;
    @SerializedName("message")private String message;
    private DocAdviceBean data;

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getMsgBox() {
        return message;
    }

    public DocAdviceBean getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(DocAdviceBean data) {
        this.data = data;
    }
}
