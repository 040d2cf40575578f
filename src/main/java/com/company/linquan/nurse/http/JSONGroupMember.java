/*
 * Holds a response listing GroupMemberBean entries under data, the same element type JSONGroupDoc
 * uses, with code and message.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.GroupMemberBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 群成员页解析类
 */

public class JSONGroupMember {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Returned by getTable; null if data is absent.
     */
    private ArrayList<GroupMemberBean> data;

    /**
     * The status stays a string; callers compare it as text.
     */
    public String getCode() {
        return code;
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

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<GroupMemberBean> data) {
        this.data = data;
    }
}
