/*
 * Maps a nested response: the outer instance carries code and message, and data holds a second
 * JSONHealthEduList whose healthList and shareList hold two separate ArticleBean lists along with
 * pageCount, rowCount and totalNum. Gson treats every field as optional, so an unused level stays
 * null, and callers go through getData() before reading the lists.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONHealthEduList {
    private String code;
    private JSONHealthEduList data;
    /**
     * healthList and shareList are independent lists, and nothing here links their sizes to
     * rowCount or totalNum.
     */
    private ArrayList<ArticleBean>healthList;
    @SerializedName("message")private String message;
    private String pageCount;
    private String rowCount;
    private ArrayList<ArticleBean>shareList;
    /**
     * Kept as a string like the other counts, so it must be parsed before any arithmetic.
     */
    private String totalNum;

    public String getCode() {
        return code;
    }

    public JSONHealthEduList getData() {
        return data;
    }

    public ArrayList<ArticleBean> getHealthList() {
        return healthList;
    }

    public String getMsgBox() {
        return message;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getRowCount() {
        return rowCount;
    }

    public ArrayList<ArticleBean> getShareList() {
        return shareList;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONHealthEduList data) {
        this.data = data;
    }

    public void setHealthList(ArrayList<ArticleBean> healthList) {
        this.healthList = healthList;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setShareList(ArrayList<ArticleBean> shareList) {
        this.shareList = shareList;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
