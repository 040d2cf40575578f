/*
 * Holds one page of DrugStoreBean results with paging totals; the list is read through getData,
 * while pageCount and rowCount give the totals as strings.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DrugStoreBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 药店的返回数据解析类
 */

public class JSONDrugStore {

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
     * Null when the response lacks data.
     */
    private ArrayList<DrugStoreBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<DrugStoreBean> getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * Text, not a number: parse it before comparing, so a value of "3" means a caller on page 3
     * has reached the last page.
     */
    public String getPageCount() {
        return pageCount;
    }

    public String getRowCount() {
        return rowCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<DrugStoreBean> data) {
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
