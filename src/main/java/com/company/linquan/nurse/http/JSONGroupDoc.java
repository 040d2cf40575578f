/*
 * Holds a response with two GroupMemberBean lists: data, read through getTable, and manageArray,
 * read through getManageArray; code and message report the outcome.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.GroupMemberBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 病种组医生头像请求数据解析类
 */

public class JSONGroupDoc {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Filled from the data key.
     */
    private ArrayList<GroupMemberBean> data;
    /**
     * Filled from the manageArray key; each list is bound on its own, so either may be null while
     * the other is set.
     */
    private ArrayList<GroupMemberBean> manageArray;

    public String getCode() {
        return code;
    }

    public ArrayList<GroupMemberBean> getManageArray() {
        return manageArray;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<GroupMemberBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setManageArray(ArrayList<GroupMemberBean> manageArray) {
        this.manageArray = manageArray;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<GroupMemberBean> data) {
        this.data = data;
    }
}
