package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

/**
 * Plain reply of the backend: code ("0" = success), message, and a "data" object of the same
 * type (tid of a created group) or a top-level imgUrl (the group QR code).
 */
public class JSONBean {
    private String code;
    @SerializedName("message")
    private String message;
    private JSONBean data;
    private String imgUrl;
    private String tid;

    public String getCode() {
        return code;
    }

    public JSONBean getData() {
        return data;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMsgBox() {
        return message;
    }

    public String getTid() {
        return tid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONBean data) {
        this.data = data;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
