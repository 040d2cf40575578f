/*
 * Gson maps a reply about the service items a nurse can offer. The reply holds a NurseServiceBean
 * table, a list of describe strings and two consultCheck text values. Because "data" is parsed as
 * another JSONNurseService, all of these can be read through getData() when they sit one level
 * down.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.NurseServiceBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 护士可服务项目
 */

public class JSONNurseService {

    @SerializedName(value = "message")
    private String message;
    /**
     * Both consultCheck fields are kept as plain text exactly as sent. No value is checked or
     * converted during parsing.
     */
    private String code, consultCheckRemark, consultCheckState;
    /**
     * Self-typed: Gson parses the nested "data" object with these same fields.
     */
    private JSONNurseService data;
    /**
     * The list is null when the reply has no "table" key, so callers need a null check before
     * iterating.
     */
    private ArrayList<NurseServiceBean> table;
    /**
     * Each element is a JSON string from the "describe" array. The list is null when the key is
     * absent.
     */
    private ArrayList<String> describe;

    public String getCode() {
        return code;
    }

    public String getConsultCheckRemark() {
        return consultCheckRemark;
    }

    public String getConsultCheckState() {
        return consultCheckState;
    }

    public JSONNurseService getData() {
        return data;
    }

    public ArrayList<String> getDescribe() {
        return describe;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<NurseServiceBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConsultCheckRemark(String consultCheckRemark) {
        this.consultCheckRemark = consultCheckRemark;
    }

    public void setConsultCheckState(String consultCheckState) {
        this.consultCheckState = consultCheckState;
    }

    public void setData(JSONNurseService data) {
        this.data = data;
    }

    public void setDescribe(ArrayList<String> describe) {
        this.describe = describe;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<NurseServiceBean> table) {
        this.table = table;
    }
}
