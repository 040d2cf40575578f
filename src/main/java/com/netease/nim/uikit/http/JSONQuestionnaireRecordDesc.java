/*
 * Gson-mapped response for one questionnaire record, where "data" holds a single
 * QuestionnaireRecordBean object rather than a list. It also carries a status code, a message and
 * paging counts as strings.
 */
package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

public class JSONQuestionnaireRecordDesc {

    private String code;

    /**
     * Unlike JSONQuestionnaireRecord, this field is a single bean, so the "data" key must hold a
     * JSON object, not an array.
     */
    private QuestionnaireRecordBean data;

    @SerializedName(value = "message")
    private String message;

    private String pageCount;

    private String rowCount;


    public String getCode() {
        return code;
    }

    public QuestionnaireRecordBean getData() {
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(QuestionnaireRecordBean data) {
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


}
