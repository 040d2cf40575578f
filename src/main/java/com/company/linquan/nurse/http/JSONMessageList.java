/*
 * Gson maps a message-list reply onto three separate lists: PatientBean entries under "patient",
 * MessageBean entries under "chatRecord", and MessageBean entries under "table". The lists come
 * with the paging text fields. Because "data" is parsed as another JSONMessageList, any of these
 * may be filled on the nested object and reached through getData() instead.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.MessageBean;
import com.company.linquan.nurse.bean.PatientBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 消息列表
 */

public class JSONMessageList {

    @SerializedName(value = "message")
    private String message;
    /**
     * The list is read from its own "patient" key and is null when that key is absent.
     */
    private ArrayList<PatientBean> patient;
    /**
     * This list has the same element type as table but is filled from a different key, so one can
     * be populated while the other is null.
     */
    private ArrayList<MessageBean> chatRecord;
    /**
     * Gson stores numeric page and row counts here as text, so callers parse them before any
     * comparison.
     */
    private String code, pageCount, rowCount;
    /**
     * Self-typed: Gson reads the nested "data" object with these same fields.
     */
    private JSONMessageList data;
    private ArrayList<MessageBean> table;

    public ArrayList<MessageBean> getChatRecord() {
        return chatRecord;
    }

    public String getCode() {
        return code;
    }

    public JSONMessageList getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public String getPageCount() {
        return pageCount;
    }

    public ArrayList<PatientBean> getPatient() {
        return patient;
    }

    public String getRowCount() {
        return rowCount;
    }

    public ArrayList<MessageBean> getTable() {
        return table;
    }

    public void setChatRecord(ArrayList<MessageBean> chatRecord) {
        this.chatRecord = chatRecord;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONMessageList data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setPatient(ArrayList<PatientBean> patient) {
        this.patient = patient;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setTable(ArrayList<MessageBean> table) {
        this.table = table;
    }
}
