/*
 * Holds one page of ArticleBean entries under data, with code, message and the paging totals
 * pageCount and rowCount, all kept as strings.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.ArticleBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 健康教育组播的返回数据解析类
 */

public class JSONHealthEduGroup {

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
     * Null when data is missing.
     */
    private ArrayList<ArticleBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<ArticleBean> getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * Total page count as text; parse it before comparing it with a page index, and guard against
     * null when the response leaves it out.
     */
    public String getPageCount() {
        return pageCount;
    }

    /**
     * Total row count, also as text.
     */
    public String getRowCount() {
        return rowCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<ArticleBean> data) {
        this.data = data;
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
