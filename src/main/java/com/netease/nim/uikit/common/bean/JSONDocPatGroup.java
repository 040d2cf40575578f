/*
 * Gson shape of a response holding a code, a message and a DocPatGroupBean list. The data field
 * nests another instance of this class, so the list may be read from the top level or through
 * getData().getTable().
 */
package com.netease.nim.uikit.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONDocPatGroup {

    private String code;
    @SerializedName("message")
    private String message;
    private ArrayList<DocPatGroupBean> table;
    private JSONDocPatGroup data;

    public String getCode() {
        return code;
    }

    public JSONDocPatGroup getData() {
        return data;
    }

    /**
     * The JSON key is message even though the accessors are named MsgBox.
     */
    public String getMsgBox() {
        return message;
    }

    public ArrayList<DocPatGroupBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONDocPatGroup data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<DocPatGroupBean> table) {
        this.table = table;
    }
}
