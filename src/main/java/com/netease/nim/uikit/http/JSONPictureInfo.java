/*
 * Gson-mapped reply for one consult: callers check code, then read the consult from data, which
 * stays null when the JSON has no "data" key.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of one nursing consult: "data" is the consult itself.
 */
public class JSONPictureInfo {
    private String code;
    /**
     * Filled from the JSON key "message"; unlike JSONBean, its accessors keep that name.
     */
    @SerializedName("message")
    private String message;
    private PictureFaceBean data;

    public String getCode() {
        return code;
    }

    public PictureFaceBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(PictureFaceBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
