/*
 * Gson target for the group member list reply: the outer object carries code and message, and its
 * data field is the same class again, whose table holds the GroupMemberBean list along with row
 * and page counts.
 */
package com.netease.nim.uikit.common.bean;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Group member list reply. "data" nests the same type, whose table holds the members.
 */
public class JSONGroupMember {
    private String code;
    /**
     * Gson fills this from the JSON key "message", while the accessors expose it as getMsgBox and
     * setMsgBox.
     */
    @SerializedName("message")
    private String message;
    /**
     * The members sit one level down, in getData().getTable(); either step is null when the reply
     * leaves that part out.
     */
    private JSONGroupMember data;
    private ArrayList<GroupMemberBean> table;
    private String rowCount;
    private String pageCount;

    public String getCode() {
        return code;
    }

    public JSONGroupMember getData() {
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

    public ArrayList<GroupMemberBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONGroupMember data) {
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

    public void setTable(ArrayList<GroupMemberBean> table) {
        this.table = table;
    }
}
