/*
 * Carries one consultation-style record as a flat set of thirty-two text fields, each exposed
 * through a plain getter and setter with no logic between them. Every value, including ones that
 * read like amounts, counts, ages or times, is stored as a String exactly as given, so parsing,
 * formatting and validation are left to whoever fills or reads the bean. The patient and visit
 * fields form two separate groups, and nothing in the class links them or keeps them consistent
 * with each other.
 */
package com.company.linquan.nurse.bean;

public class PictureFaceBean {

    /**
     * Every field defaults to null, so a getter returns null for any property whose setter was
     * never called.
     */
    private String academicTitle;
    /**
     * amount is kept as text, so a value such as "12.50" is returned exactly as stored; any sum or
     * comparison must parse it first, and a blank or malformed string is not rejected here.
     */
    private String amount;
    private String barNumber;
    private String consultStatus;
    private String consultTime;
    private String content;
    private String createTime;
    /**
     * dayNumber, longTime and barNumber are likewise Strings, so numeric checks, ranges or units
     * are not enforced by this class.
     */
    private String dayNumber;
    private String doctorId;
    private String doctorName;
    private String doctorType;
    /**
     * id and the other identifier fields (doctorId, orderId, patientId, recordId, visitId) are
     * independent strings; setting one never updates another.
     */
    private String id;
    private String inqPurpose;
    private String inquiryType;
    private String introduction;
    private String longTime;
    private String orderId;
    private String patAccount;
    /**
     * The patient group (patientHeadUrl, patientId, patientMobile, patientName) and the visit
     * group further down are stored separately, so a caller that needs them to match must set
     * both.
     */
    private String patientHeadUrl;
    private String patientId;
    private String patientMobile;
    private String patientName;
    private String recordId;
    /**
     * serviceMethod, serviceStatus, status and consultStatus are four distinct fields; the class
     * applies no mapping or ordering between their values.
     */
    private String serviceMethod;
    private String serviceStatus;
    private String status;
    /**
     * visitAge and visitSex are free text, so any allowed set of values is up to the caller.
     */
    private String visitAge;
    private String visitHeadUrl;
    private String visitId;
    private String visitMobile;
    private String visitName;
    private String visitSex;

    /**
     * Each getter returns the stored reference directly; because String is immutable, a caller
     * holding the result cannot alter this bean's state through it.
     */
    public String getAcademicTitle() {
        return academicTitle;
    }

    public String getAmount() {
        return amount;
    }

    public String getBarNumber() {
        return barNumber;
    }

    public String getConsultStatus() {
        return consultStatus;
    }

    public String getConsultTime() {
        return consultTime;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDayNumber() {
        return dayNumber;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorType() {
        return doctorType;
    }

    public String getId() {
        return id;
    }

    public String getInqPurpose() {
        return inqPurpose;
    }

    public String getInquiryType() {
        return inquiryType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLongTime() {
        return longTime;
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

    public String getServiceMethod() {
        return serviceMethod;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public String getStatus() {
        return status;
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

    /**
     * Each setter assigns its argument as is, accepting null, empty or duplicate values without
     * any check, and a later call simply overwrites the earlier one.
     */
    public void setAcademicTitle(String academicTitle) {
        this.academicTitle = academicTitle;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBarNumber(String barNumber) {
        this.barNumber = barNumber;
    }

    public void setConsultStatus(String consultStatus) {
        this.consultStatus = consultStatus;
    }

    public void setConsultTime(String consultTime) {
        this.consultTime = consultTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDayNumber(String dayNumber) {
        this.dayNumber = dayNumber;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorType(String doctorType) {
        this.doctorType = doctorType;
    }

    /**
     * The class does not override equals or hashCode, so two beans with the same id are still
     * distinct objects in collections and comparisons.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setInqPurpose(String inqPurpose) {
        this.inqPurpose = inqPurpose;
    }

    public void setInquiryType(String inquiryType) {
        this.inquiryType = inquiryType;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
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

    public void setServiceMethod(String serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * The last setter follows the same pattern as the rest: no side effects, so setters may be
     * called in any order.
     */
    public void setVisitSex(String visitSex) {
        this.visitSex = visitSex;
    }
}
