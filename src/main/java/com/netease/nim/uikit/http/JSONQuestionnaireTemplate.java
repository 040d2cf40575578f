/*
 * Gson-mapped response for questionnaire templates in which "data" nests another instance of this
 * class. The template list lives in the nested object's table field, which callers reach through
 * getData().getJsonArray().
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONQuestionnaireTemplate {
    private String code;

    private JSONQuestionnaireTemplate data;

    /**
     * The accessors for this field are named getJsonArray and setJsonArray, but Gson fills it from
     * the JSON key "table".
     */
    private ArrayList<QuestionnaireTemplateBean> table;

    @SerializedName(value = "message")
    private String message;

    /**
     * Counts are kept as the server's strings; the paging metadata may sit on the outer object,
     * the inner one or both, depending on the response.
     */
    private String pageCount;

    private String rowCount;

    public String getCode() {
        return code;
    }

    public JSONQuestionnaireTemplate getData() {
        return data;
    }

    public ArrayList<QuestionnaireTemplateBean> getJsonArray() {
        return table;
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


    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONQuestionnaireTemplate data) {
        this.data = data;
    }

    public void setJsonArray(ArrayList<QuestionnaireTemplateBean> table) {
        this.table = table;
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
}
