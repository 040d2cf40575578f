/*
 * Maps a response nested one level deep: the outer instance's data holds another JSONDoctorType
 * whose table carries the DoctorType record, so callers read getData().getTable(). workersType is
 * read through getWorkesType and written through setWorkesType.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

public class JSONDoctorType {
    private String code;
    private JSONDoctorType data;
    private DoctorType table;
    /**
     * Gson matches the JSON key workersType here, and the getWorkesType accessor spelling has no
     * effect on parsing.
     */
    private String workersType;
    @SerializedName("message")private String message;

    public String getCode() {
        return code;
    }

    public JSONDoctorType getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public DoctorType getTable() {
        return table;
    }


    public String getWorkesType() {
        return workersType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONDoctorType data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }



    public void setTable(DoctorType table) {
        this.table = table;
    }


    public void setWorkesType(String workesType) {
        this.workersType = workesType;
    }
}
