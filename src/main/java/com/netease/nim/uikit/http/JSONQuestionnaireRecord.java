/*
 * Gson-mapped response for questionnaire records in which "data" is an object of this same class.
 * Callers check code and message on the outer object, then read table, pageCount and rowCount from
 * getData(). Any field whose key is absent stays null.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONQuestionnaireRecord {

    private String code;

    /**
     * The self-typed field lets one class describe both the outer envelope and the inner paged
     * block.
     */
    private JSONQuestionnaireRecord data;

    @SerializedName(value = "message")
    private String message;

    private String pageCount;

    private String rowCount;

    /**
     * Filled only on the nested instance; on the outer one it stays null unless the server also
     * sends "table" at the top level.
     */
    private ArrayList<QuestionnaireRecordBean> table;

    public String getCode() {
        return code;
    }

    public JSONQuestionnaireRecord getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getRowCount() {
        return rowCount;
    }

    public ArrayList<QuestionnaireRecordBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONQuestionnaireRecord data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setTable(ArrayList<QuestionnaireRecordBean> table) {
        this.table = table;
    }

}
