/*
 * Holds the seven id and name strings of one visit, each null until set, with no logic.
 */
package com.netease.nim.uikit.http;

/**
 * The visit an advice is written for: patient, visit, registration and HIS ids.
 */
public class DocAdviceBean {
    private String visitName;
    private String regId;
    /**
     * Several ids sit side by side: visitId, regId, regTableId, patientId and hisPatientId. None
     * is derived from another here, so each is set on its own.
     */
    private String visitId;
    private String patientId;
    private String regTableId;
    private String hisDocJobNum;
    private String hisPatientId;

    public String getHisDocJobNum() {
        return hisDocJobNum;
    }

    public String getHisPatientId() {
        return hisPatientId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getRegId() {
        return regId;
    }

    public String getRegTableId() {
        return regTableId;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setHisDocJobNum(String hisDocJobNum) {
        this.hisDocJobNum = hisDocJobNum;
    }

    public void setHisPatientId(String hisPatientId) {
        this.hisPatientId = hisPatientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void setRegTableId(String regTableId) {
        this.regTableId = regTableId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }
}
