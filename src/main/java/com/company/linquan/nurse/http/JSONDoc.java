/*
 * Holds one page of DocBean results plus paging totals; code and message report the outcome, while
 * pageCount and rowCount let callers decide whether more pages remain.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DocBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 医生列表的返回结果解析类
 */

public class JSONDoc {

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
     * Null when the response has no data key; getTable returns this list itself.
     */
    private ArrayList<DocBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * Returned as text, so callers must parse it to a number before comparing it with the current
     * page index; a null or non-numeric value would fail that parsing.
     */
    public String getPageCount() {
        return pageCount;
    }

    public String getRowCount() {
        return rowCount;
    }

    public ArrayList<DocBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setTable(ArrayList<DocBean> data) {
        this.data = data;
    }
}
