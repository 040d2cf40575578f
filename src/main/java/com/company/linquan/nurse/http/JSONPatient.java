/*
 * Gson parses the reply into two instances of this class. The outer one holds code, message and
 * data, and the inner one, built from the object under data, holds whichever of the other fields
 * that reply sends. A caller reads getData() first and then either the page (table, rowCount,
 * pageCount) or the visit fields; keys missing from a reply leave their fields null.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.bean.InquiryBean;
import com.company.linquan.nurse.bean.PatientBean;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Patient reply. "data" nests the same type: table (a page of patients with rowCount and
 * pageCount), or one visit with infoJson (the visit person), visitJson, diseaseArray and
 * inquiryJson (the current inquiry, with its diagnoses).
 */
public class JSONPatient {
    private String code;
    @SerializedName("message")
    private String message;
    private JSONPatient data;
    private ArrayList<PatientBean> table;
    /**
     * Counts arrive as strings and need parsing before any paging arithmetic.
     */
    private String rowCount;
    private String pageCount;
    /**
     * infoJson and visitJson share the PatientBean type but are filled from different keys, so one
     * reply can carry two separate PatientBean objects.
     */
    private PatientBean infoJson;
    private PatientBean visitJson;
    /**
     * Null, not empty, when the reply sends no diseaseArray key.
     */
    private ArrayList<DiseaseBean> diseaseArray;
    private InquiryBean inquiryJson;

    public String getCode() {
        return code;
    }

    public JSONPatient getData() {
        return data;
    }

    public ArrayList<DiseaseBean> getDiseaseArray() {
        return diseaseArray;
    }

    public PatientBean getInfoJson() {
        return infoJson;
    }

    public InquiryBean getInquiryJson() {
        return inquiryJson;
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

    public ArrayList<PatientBean> getTable() {
        return table;
    }

    public PatientBean getVisitJson() {
        return visitJson;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONPatient data) {
        this.data = data;
    }

    public void setDiseaseArray(ArrayList<DiseaseBean> diseaseArray) {
        this.diseaseArray = diseaseArray;
    }

    public void setInfoJson(PatientBean infoJson) {
        this.infoJson = infoJson;
    }

    public void setInquiryJson(InquiryBean inquiryJson) {
        this.inquiryJson = inquiryJson;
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

    public void setTable(ArrayList<PatientBean> table) {
        this.table = table;
    }

    public void setVisitJson(PatientBean visitJson) {
        this.visitJson = visitJson;
    }
}
