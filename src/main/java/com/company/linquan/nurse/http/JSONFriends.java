/*
 * Holds a response listing FriendsBean entries under data, with code and message strings.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.FriendsBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 我的好友的返回数据解析类
 */

public class JSONFriends {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Read through getTable; null when data is missing, so callers must check it before iterating.
     */
    private ArrayList<FriendsBean> data;

    public String getCode() {
        return code;
    }

    /**
     * Returns the message key's text, or null if the key is absent.
     */
    public String getMsgBox() {
        return message;
    }

    public ArrayList<FriendsBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<FriendsBean> data) {
        this.data = data;
    }
}
