/*
 * Carries one row of a nurse's consultation list as string fields, each with a plain getter and
 * setter. The patient fields (the account holder) are kept apart from the visit fields (the person
 * being seen), so one row can name two different people with two phone numbers. No field has a
 * default and nothing is checked or derived. Unset values read back as null.
 */
package com.company.linquan.nurse.bean;

/**
 * 类名 护士咨询列表
 **/
public class InquiryRecordBean {
    private String id;
    private String patAccount;//患者账号
    /**
     * The row has its own id plus orderId and recordId. The bean keeps them independent and never
     * fills one from another.
     */
    private String orderId;
    private String patientName;//患者名称
    private String patientMobile;
    private String visitName;//就诊人
    private String visitMobile;//就诊人手机号码
    private String patientId;//患者ID
    private String visitId;
    private String recordId;
    /**
     * Two status values are held side by side, this one and inquirystatus further down. Setting
     * one leaves the other untouched.
     */
    private String status;
    private String inquiryTime;//问诊时间
    private String createTime;//创建时间
    /**
     * The amount is text, so a caller doing arithmetic must parse it and deal with null or
     * non-numeric strings.
     */
    private String amount;//金额
    private String inqPurpose;
    private String inqMethod;
    private String visitAge;//就诊人年龄
    private String visitSex;//就诊人性别
    /**
     * Kept as a raw string; no URL format check is made here.
     */
    private String patientHeadUrl;
    /**
     * academicTitle, docTitle and doctorName are stored independently, and no getter combines them
     * into a display string.
     */
    private String academicTitle;
    private String docTitle;
    private String doctorName;
    /**
     * Because the s is lowercase, the accessors are getInquirystatus and setInquirystatus, giving
     * the JavaBean property name inquirystatus. Changing the case would change that name for any
     * tool that maps by bean properties.
     */
    private String inquirystatus;

    public String getAcademicTitle() {
        return academicTitle;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getId() {
        return id;
    }

    public String getInqMethod() {
        return inqMethod;
    }

    public String getInqPurpose() {
        return inqPurpose;
    }

    public String getInquiryTime() {
        return inquiryTime;
    }

    public String getInquirystatus() {
        return inquirystatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPatAccount() {
        return patAccount;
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

    public String getPatientName() {
        return patientName;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getStatus() {
        return status;
    }

    public String getVisitAge() {
        return visitAge;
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

    public void setAcademicTitle(String academicTitle) {
        this.academicTitle = academicTitle;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInqMethod(String inqMethod) {
        this.inqMethod = inqMethod;
    }

    public void setInqPurpose(String inqPurpose) {
        this.inqPurpose = inqPurpose;
    }

    public void setInquiryTime(String inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public void setInquirystatus(String inquirystatus) {
        this.inquirystatus = inquirystatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPatAccount(String patAccount) {
        this.patAccount = patAccount;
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

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVisitAge(String visitAge) {
        this.visitAge = visitAge;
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

    /**
     * Like every setter here, it overwrites the field unconditionally, so calling it with null
     * clears a value set earlier.
     */
    public void setVisitSex(String visitSex) {
        this.visitSex = visitSex;
    }
}
