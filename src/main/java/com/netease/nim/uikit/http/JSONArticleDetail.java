/*
 * Maps an article detail response to code, message and one ArticleBean. The ArticleBean comes from
 * the JSON key data and is reached through getInfoJson and setInfoJson, not through accessors
 * named after data.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

public class JSONArticleDetail {
    private String code;
    private ArticleBean data;
    @SerializedName("message")private String message;

    public String getCode() {
        return code;
    }

    public ArticleBean getInfoJson() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInfoJson(ArticleBean data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
