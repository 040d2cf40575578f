/*
 * Stores one visit record as plain strings read from a reply, with no parsing or checks; fields
 * that are never set stay null.
 */
package com.company.linquan.nurse.bean;

/**
 * A visit record of a patient: type, remark, doctor and time.
 */
public class VisitRecordBean {
    private String id;
    /**
     * The field is named patientId, but its accessors are spelled getPatientID and setPatientID,
     * so code must call those names.
     */
    private String patientId;
    private String visitName;
    private String visitType;
    private String visitRemark;
    private String patientHeadUrl;
    /**
     * createTime is text as sent; no date format is assumed.
     */
    private String createTime;
    private String doctorName;

    public String getCreateTime() {
        return createTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getId() {
        return id;
    }

    public String getPatientHeadUrl() {
        return patientHeadUrl;
    }

    /**
     * Under JavaBeans naming, this getter exposes a property called patientID rather than
     * patientId.
     */
    public String getPatientID() {
        return patientId;
    }

    public String getVisitName() {
        return visitName;
    }

    public String getVisitRemark() {
        return visitRemark;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientHeadUrl(String patientHeadUrl) {
        this.patientHeadUrl = patientHeadUrl;
    }

    public void setPatientID(String patientId) {
        this.patientId = patientId;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public void setVisitRemark(String visitRemark) {
        this.visitRemark = visitRemark;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }
}
