/*
 * Gson shape of a member-list response: a code, a message, a GroupMemberBean list under table and
 * a second list under manageArray. The data field nests another instance of this class, so both
 * lists may sit one level down.
 */
package com.netease.nim.uikit.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONGroupDoc {
    private String code;
    @SerializedName("message")
    private String message;
    private ArrayList<GroupMemberBean> table;
    /**
     * Read separately from table through getManageArray; Gson leaves it null when the key is
     * absent.
     */
    private ArrayList<GroupMemberBean> manageArray;
    private JSONGroupDoc data;

    public String getCode() {
        return code;
    }

    public JSONGroupDoc getData() {
        return data;
    }

    public ArrayList<GroupMemberBean> getManageArray() {
        return manageArray;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<GroupMemberBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONGroupDoc data) {
        this.data = data;
    }

    public void setManageArray(ArrayList<GroupMemberBean> manageArray) {
        this.manageArray = manageArray;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<GroupMemberBean> table) {
        this.table = table;
    }
}
