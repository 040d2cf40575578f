/*
 * Holds the nineteen string fields of one service entry, with a getter and a setter for each. No
 * field is computed from another and nothing is parsed, so numbers, coordinates and codes all stay
 * text until a caller converts them. Every field is null until set.
 */
package com.company.linquan.nurse.bean;

/**
 * A nursing service order as the home and schedule lists show it: patient, service, nurse,
 * address and position, state (status, isPush) and fee.
 */
public class NurseServeBean {
    /**
     * id identifies this entry, while serviceId and nurseId are separate values. Setting one never
     * changes another.
     */
    private String id;
    private String serviceId;
    private String serviceName;
    private String nurseId;
    private String nurseName;
    private String academicTitleName;
    private String visitName;
    private String visitSex;
    /**
     * Age is text, so it may hold units or be empty, and nothing here converts it to a number.
     */
    private String visitAge;
    private String patientHeadUrl;
    private String patAccount;
    private String phoneNum;
    private String address;
    /**
     * Coordinates are strings, so map code must parse them to numbers and handle null or malformed
     * text. Nothing here checks ranges.
     */
    private String latitude;
    private String longitude;
    /**
     * status and isPush are string codes with no allowed set enforced here; compare them with
     * equals, not ==.
     */
    private String status;
    private String isPush;
    /**
     * No separate start or end time field exists, so this text is the only time information the
     * bean carries.
     */
    private String timeDescr;
    /**
     * The fee is kept as text, not a number, so no rounding or currency handling happens in this
     * bean.
     */
    private String totalFee;

    /**
     * Getters and setters are listed alphabetically, not in field order; each only returns or
     * stores its field.
     */
    public String getAcademicTitleName() {
        return academicTitleName;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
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

    public String getPhoneNum() {
        return phoneNum;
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

    public String getVisitName() {
        return visitName;
    }

    public String getVisitSex() {
        return visitSex;
    }

    public void setAcademicTitleName(String academicTitleName) {
        this.academicTitleName = academicTitleName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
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

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public void setVisitSex(String visitSex) {
        this.visitSex = visitSex;
    }
}
