/*
 * Holds one referral record as String properties and a nested discharge summary, with a plain
 * getter and setter for each and no logic of its own. Every field stays null until its setter is
 * called, so a reader of any field must allow for null. States and flags are kept as text, so code
 * that branches on them compares strings such as "0" rather than numbers.
 */
package com.company.linquan.nurse.bean;

/**
 * A referral (转诊) record: its state (checkState "0" pending, "1" accepted, "2" refused, with
 * checkRemark), the sending and receiving doctor and hospital, the patient, and for a downward
 * referral the discharge summary (leaveJson).
 */
public class ChangeBean {
    /**
     * The record's identifier, kept as a String; nothing in this class checks or creates it.
     */
    private String id;
    /**
     * Compared as text; a null here means no state was set and matches none of the codes.
     */
    private String checkState;
    /**
     * Nothing ties this remark to a particular state, so it may be set whatever checkState holds.
     */
    private String checkRemark;
    /**
     * Kept exactly as given; no date parsing or formatting happens in this class.
     */
    private String reportTime;
    private String register;
    /**
     * payType and payState are free text; this class defines no codes for them.
     */
    private String payType;
    private String payState;
    /**
     * doctorName, doctorHeadUrl, deptName and hospitalName are separate from the from- and to-
     * groups below; they are set independently and none is derived from another.
     */
    private String doctorName;
    private String doctorHeadUrl;
    private String deptName;
    private String hospitalName;
    /**
     * The sending side: doctor, department and academic title.
     */
    private String fromDoctorName;
    private String fromDeptName;
    private String fromAcademicTitle;
    /**
     * The receiving side: doctor and phone, then hospital and address.
     */
    private String toDoctorName;
    private String toDoctorMobile;
    private String toHospitalName;
    private String toHospitalAddress;
    /**
     * toTime and toTimeStr are independent fields; setting one never updates the other, so a
     * caller that changes the time must set both for both to agree.
     */
    private String toTime;
    private String toTimeStr;
    /**
     * The patient's details are all text, including age, so any arithmetic on age needs parsing
     * first.
     */
    private String visitName;
    private String visitSex;
    private String visitAge;
    private String visitMobile;
    private String visitIdCardNo;
    private String visitFromHospital;
    /**
     * The patient's discharge summary sent with a downward referral.
     */
    private OutHospitalBean leaveJson;

    public String getCheckRemark() {
        return checkRemark;
    }

    public String getCheckState() {
        return checkState;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctorHeadUrl() {
        return doctorHeadUrl;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getFromAcademicTitle() {
        return fromAcademicTitle;
    }

    public String getFromDeptName() {
        return fromDeptName;
    }

    public String getFromDoctorName() {
        return fromDoctorName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the held summary, which is null unless set; only a downward referral carries one, so
     * check for null before reading it.
     */
    public OutHospitalBean getLeaveJson() {
        return leaveJson;
    }

    public String getPayState() {
        return payState;
    }

    public String getPayType() {
        return payType;
    }

    public String getRegister() {
        return register;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getToDoctorMobile() {
        return toDoctorMobile;
    }

    public String getToDoctorName() {
        return toDoctorName;
    }

    public String getToHospitalAddress() {
        return toHospitalAddress;
    }

    public String getToHospitalName() {
        return toHospitalName;
    }

    public String getToTime() {
        return toTime;
    }

    public String getToTimeStr() {
        return toTimeStr;
    }

    public String getVisitAge() {
        return visitAge;
    }

    public String getVisitFromHospital() {
        return visitFromHospital;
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

    public void setCheckRemark(String checkRemark) {
        this.checkRemark = checkRemark;
    }

    /**
     * Accepts any string; nothing here limits it to "0", "1" or "2".
     */
    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDoctorHeadUrl(String doctorHeadUrl) {
        this.doctorHeadUrl = doctorHeadUrl;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setFromAcademicTitle(String fromAcademicTitle) {
        this.fromAcademicTitle = fromAcademicTitle;
    }

    public void setFromDeptName(String fromDeptName) {
        this.fromDeptName = fromDeptName;
    }

    public void setFromDoctorName(String fromDoctorName) {
        this.fromDoctorName = fromDoctorName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the given object itself, so later changes made to it through another reference show
     * here.
     */
    public void setLeaveJson(OutHospitalBean leaveJson) {
        this.leaveJson = leaveJson;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setToDoctorMobile(String toDoctorMobile) {
        this.toDoctorMobile = toDoctorMobile;
    }

    public void setToDoctorName(String toDoctorName) {
        this.toDoctorName = toDoctorName;
    }

    public void setToHospitalAddress(String toHospitalAddress) {
        this.toHospitalAddress = toHospitalAddress;
    }

    public void setToHospitalName(String toHospitalName) {
        this.toHospitalName = toHospitalName;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setToTimeStr(String toTimeStr) {
        this.toTimeStr = toTimeStr;
    }

    public void setVisitAge(String visitAge) {
        this.visitAge = visitAge;
    }

    public void setVisitFromHospital(String visitFromHospital) {
        this.visitFromHospital = visitFromHospital;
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
}
