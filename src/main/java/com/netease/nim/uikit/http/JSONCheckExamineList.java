/*
 * Maps a response listing AdviceItemBean entries under the JSON key data, which getTable and
 * setTable expose, together with code, message and a workersType string.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONCheckExamineList {
    private String code;
    @SerializedName("message")
    private String message;
    private ArrayList<AdviceItemBean> data;
    private String workersType;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public ArrayList<AdviceItemBean> getTable() {
        return data;
    }


    /**
     * getWorkersType and getWorkesType both return the same workersType field, so either spelling
     * reads the value Gson filled in.
     */
    public String getWorkersType() {
        return workersType;
    }

    public String getWorkesType() {
        return workersType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(ArrayList<AdviceItemBean> data) {
        this.data = data;
    }


    /**
     * Both setters write workersType, so whichever is called last wins.
     */
    public void setWorkersType(String workersType) {
        this.workersType = workersType;
    }

    public void setWorkesType(String workersType) {
        this.workersType = workersType;
    }
}
