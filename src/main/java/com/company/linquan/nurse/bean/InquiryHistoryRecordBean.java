/*
 * Holds the values of one past consultation record as plain strings, with a getter and a setter
 * per field and no other logic. Nothing is parsed, checked or defaulted, so any field that was
 * never set reads back as null. A setter overwrites the old value with whatever it is given, null
 * included. Fees, coordinates, times and flags all travel as text, so any conversion or formatting
 * is left to the code that fills or reads the bean.
 */
package com.company.linquan.nurse.bean;

/**
 * 类名 历史咨询记录
 **/
public class InquiryHistoryRecordBean {
    /**
     * The record carries both this id and a separate inquiryId. The bean never links one to the
     * other or copies one into the other, so each must be set on its own.
     */
    private String id;
    private String serviceId;
    private String patientId;
    private String nurseId;
    private String status;
    private String inquiryTime;
    private String createTime;
    /**
     * Kept as text alongside amount. The two are separate fields and neither is worked out from
     * the other here, so a caller who needs a number must parse it and handle null or non-numeric
     * values itself.
     */
    private String totalFee;
    private String patAccount;
    private String visitId;
    private String visitName;
    /**
     * A flag kept as a String rather than a boolean, so a check must match the exact stored text,
     * and an unset value is null, not false.
     */
    private String isPush;
    private String visitAge;
    private String visitSex;
    private String inqPurpose;
    private String inqMethod;
    private String amount;
    private String serviceName;
    private String phoneNum;
    private String nurseName;
    private String patientHeadUrl;
    /**
     * Latitude and longitude are stored as strings with no range check. A value outside -90..90 or
     * -180..180, or one that is not a number at all, is kept exactly as given.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String inquiryId;
    private String academicTitleName;

    private String timeDescr;//预约时间段描述
    /**
     * Held as ready-made text. The bean runs no countdown, so the value changes only when
     * setRemainTime is called again.
     */
    private String remainTime;//剩余时间

    public String getAcademicTitleName() {
        return academicTitleName;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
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

    public String getInquiryId() {
        return inquiryId;
    }

    public String getInquiryTime() {
        return inquiryTime;
    }

    public String getIsPush() {
        return isPush;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNurseId() {
        return nurseId;
    }

    public String getNurseName() {
        return nurseName;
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

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeDescr() {
        return timeDescr;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getVisitAge() {
        return visitAge;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getVisitName() {
        return visitName;
    }

    public String getVisitSex() {
        return visitSex;
    }

    /**
     * Each setter stores its argument straight into the field with no trimming or validation, so
     * an empty string and null are kept as distinct values.
     */
    public void setAcademicTitleName(String academicTitleName) {
        this.academicTitleName = academicTitleName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setInquiryTime(String inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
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

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeDescr(String timeDescr) {
        this.timeDescr = timeDescr;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setVisitAge(String visitAge) {
        this.visitAge = visitAge;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public void setVisitSex(String visitSex) {
        this.visitSex = visitSex;
    }
}
