/*
 * Parses a nested response: the outer object carries code and message, and its data key holds
 * another JSONDrugTaking whose table key holds the DrugTakingBean list. Callers reach the list
 * through getData().getTable(); since one class serves both levels, fields a level does not send
 * stay null there.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DrugTakingBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 提醒吃药的返回结果解析类
 */

public class JSONDrugTaking {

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
     * Null when data is absent, and then getData().getTable() throws a NullPointerException, so
     * check it first.
     */
    private JSONDrugTaking data;
    /**
     * Filled from the table key of whichever level sends it.
     */
    private ArrayList<DrugTakingBean> table;

    public String getCode() {
        return code;
    }

    public JSONDrugTaking getData() {
        return data;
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

    public ArrayList<DrugTakingBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONDrugTaking data) {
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

    public void setTable(ArrayList<DrugTakingBean> table) {
        this.table = table;
    }
}
