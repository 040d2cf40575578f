/*
 * Holds a patient's visit-person data, doctor details and a selection flag, with a getter and
 * setter for each field plus two extra id getters. Values are stored and returned as given; none
 * is derived from another. As a Serializable type, the selection flag travels along with the data.
 */
package com.company.linquan.nurse.bean;

import java.io.Serializable;

/**
 * A patient (visit person) as the patient lists, the visit queries and the order lists return
 * it. isSelected is local list state. The ids are also read as getPatientID/getVisitID.
 */
public class PatientBean implements Serializable {
    private String patientId;
    private String visitId;
    private String visitName;
    private String visitSex;
    /**
     * visitSex and visitSexStr are independent fields; setting one does not derive or update the
     * other.
     */
    private String visitSexStr;
    private String visitAge;
    private String visitMobile;
    private String visitIdCardNo;
    private String visitHeadUrl;
    /**
     * Head URLs and mobiles are kept apart for the visit person and the patient, and nothing falls
     * back from one to the other when one is null.
     */
    private String patientHeadUrl;
    private String patientMobile;
    private String inquiryId;
    private String isFirstVisit;
    private String doctorName;
    private String docTitle;
    private String doctorMobile;
    private String createTime;
    /**
     * This is a string flag, not a boolean, so compare it with equals.
     */
    private String isReply;
    /**
     * This is a primitive that is false on a new instance and is serialized with the rest. The
     * isSelected()/setSelected() pair names the JavaBeans property "selected", not the field name.
     */
    private boolean isSelected;

    /**
     * Declared explicitly because adding the one-argument constructor removes the implicit
     * no-argument one, and code calling new PatientBean() relies on it.
     */
    public PatientBean() {
    }

    /** A bare entry with only a name, e.g. a filter option of a list ("全部"). */
    public PatientBean(String visitName) {
        // Every other field stays null and isSelected stays false, so code reading ids from such
        // an entry gets null.
        this.visitName = visitName;
    }

    /**
     * Returns the same field as getPatientId, so both names always agree. Under JavaBeans naming,
     * introspection sees two properties, patientID and patientId.
     */
    public String getPatientID() {
        return patientId;
    }

    public String getVisitID() {
        return visitId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public String getDoctorMobile() {
        return doctorMobile;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public String getIsFirstVisit() {
        return isFirstVisit;
    }

    public String getIsReply() {
        return isReply;
    }

    public String getPatientHeadUrl() {
        return patientHeadUrl;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientMobile() {
        return patientMobile;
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

    public String getVisitIdCardNo() {
        return visitIdCardNo;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public void setDoctorMobile(String doctorMobile) {
        this.doctorMobile = doctorMobile;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setIsFirstVisit(String isFirstVisit) {
        this.isFirstVisit = isFirstVisit;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public void setPatientHeadUrl(String patientHeadUrl) {
        this.patientHeadUrl = patientHeadUrl;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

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

    public void setVisitIdCardNo(String visitIdCardNo) {
        this.visitIdCardNo = visitIdCardNo;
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

    /**
     * Stores the display text only; visitSex is left as it was.
     */
    public void setVisitSexStr(String visitSexStr) {
        this.visitSexStr = visitSexStr;
    }
}
