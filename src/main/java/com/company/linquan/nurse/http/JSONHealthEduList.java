/*
 * Parses a nested response: the outer object holds code and message, and its data key holds
 * another JSONHealthEduList carrying the ArticleBean list under healthList. Callers reach the list
 * through getData().getHealthList(); because one class serves both levels, fields a level does not
 * send stay null there.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.ArticleBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 健康宣教列表的返回数据解析类
 */

public class JSONHealthEduList {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    //总页数
    private String pageCount;
    //总条数
    private String rowCount;
    /**
     * Null when data is absent, so check it before calling getHealthList on it.
     */
    private JSONHealthEduList data;
    /**
     * Bound to the healthList key.
     */
    private ArrayList<ArticleBean> healthList;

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
}
