/*
 * Field holder that the patient list replies fill, as JSONPatient's table,
 * JSONPatientForAddAdvice's data and infoJson, and PatientGroupDiseaseBean's patientList. Every
 * server value is kept as a string, age included, so a caller converts before comparing or
 * computing.
 */
package com.netease.nim.uikit.http;

/**
 * A patient (visit person) row of the patient lists. isSelected is local list state, not sent
 * by the server.
 */
public class PatientBean {
    private String visitId;
    private String visitName;
    /**
     * Sex is kept twice, as visitSex and visitSexStr, each filled from its own key; neither is
     * derived from the other here.
     */
    private String visitSex;
    private String visitSexStr;
    private String visitAge;
    private String visitMobile;
    /**
     * Two head picture URLs, patientHeadUrl and visitHeadUrl, each filled from its own key; this
     * class does not choose between them.
     */
    private String patientHeadUrl;
    private String visitHeadUrl;
    /**
     * Starts false on each parsed row, so a list that keeps selection across a reload must copy it
     * over, because a new parse builds new objects.
     */
    private boolean isSelected;

    public String getPatientHeadUrl() {
        return patientHeadUrl;
    }

    public String getVisitAge() {
        return visitAge;
    }

    public String getVisitHeadUrl() {
        return visitHeadUrl;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getVisitMobile() {
        return visitMobile;
    }

    public String getVisitName() {
        return visitName;
    }

    public String getVisitSex() {
        return visitSex;
    }

    public String getVisitSexStr() {
        return visitSexStr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPatientHeadUrl(String patientHeadUrl) {
        this.patientHeadUrl = patientHeadUrl;
    }

    /**
     * Gson maps fields by name, so a JSON key "isSelected" would also set this field; the
     * accessors' names play no part in parsing.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setVisitAge(String visitAge) {
        this.visitAge = visitAge;
    }

    public void setVisitHeadUrl(String visitHeadUrl) {
        this.visitHeadUrl = visitHeadUrl;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVisitMobile(String visitMobile) {
        this.visitMobile = visitMobile;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public void setVisitSex(String visitSex) {
        this.visitSex = visitSex;
    }

    public void setVisitSexStr(String visitSexStr) {
        this.visitSexStr = visitSexStr;
    }
}
