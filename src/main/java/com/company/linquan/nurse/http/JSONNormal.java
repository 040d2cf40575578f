/*
 * Gson maps a reply whose "data" array holds NormalTextBean items from the uikit visitinfo
 * package, together with a code and a message.
 */
package com.company.linquan.nurse.http;

import com.google.gson.annotations.SerializedName;
import com.netease.nim.uikit.visitinfo.NormalTextBean;

import java.util.ArrayList;

/**
 * 通用json话术
 */

public class JSONNormal {

    @SerializedName(value = "message")
    private String message;
    private String code;
    private ArrayList<NormalTextBean> data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    /**
     * The accessors say "table" but wrap the data field. The JSON key stays "data" because Gson
     * binds by field name.
     */
    public ArrayList<NormalTextBean> getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<NormalTextBean> data) {
        this.data = data;
    }
}
