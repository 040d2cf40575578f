/*
 * Holds one record's values as mutable properties with no behaviour beyond storing and returning
 * them: each setter writes its argument into the matching field and each getter hands that field
 * back unchanged. Most values are kept as String, including ones that look numeric such as fees,
 * amounts, coordinates and age, so any arithmetic, comparison or formatting is left to callers. A
 * few properties instead hold other bean types or ArrayLists of them. No field has an initializer,
 * so every property reads as null until its setter runs, and no check ties related values
 * together.
 */
package com.company.linquan.nurse.bean;

import com.netease.nim.uikit.http.ConsumeBean;

import java.util.ArrayList;

/**
 * Relies on the implicit no-argument constructor and does not implement Serializable, so instances
 * cannot go through Java object serialization as they stand.
 */
public class FirstAskBean {
    private String academicTitleName;
    private String accountName;
    private String address;
    /**
     * amount, like the fee fields further down, is text; turning it into a number is up to the
     * reader, and a null or non-numeric value is stored without complaint.
     */
    private String amount;
    /**
     * Nested bean held by reference; it stays null until setBaseInfoJson is called, so readers
     * must check before dereferencing it.
     */
    private PatientInfoBean baseInfoJson;
    private VoiceCheckStateBean checkJson;
    /**
     * ConsumeBean is imported from the uikit http package rather than this package, so this bean
     * depends on that library at compile time.
     */
    private ArrayList<ConsumeBean> consArray;
    private String consumableFee;
    private String content;
    private String createTime;

    private String diagnosis;
    /**
     * fileArray and picTable share the element type FileCollectInfoBean but are separate lists;
     * nothing here copies items between them or keeps them in step.
     */
    private ArrayList<FileCollectInfoBean> fileArray;
    private ArrayList<MyInqueryInfoBean> healthTable;
    private String hisDisease;
    private String id;
    private String illnessDescr;
    private String inqMethod;
    private String inqPurpose;
    private String inquiryTime;
    /**
     * isPush is a String rather than a boolean, so callers compare its text instead of testing a
     * flag, and null is a possible value.
     */
    private String isPush;
    /**
     * latitude and longitude are stored as text; the bean checks neither their range nor that both
     * are set together.
     */
    private String latitude;
    private String longitude;
    private String nurseId;
    private String nurseName;
    private String openIdSmall;
    private String orderId;
    private String patAccount;
    private String patientHeadUrl;
    private String patientId;
    private String phoneNum;
    private ArrayList<FileCollectInfoBean> picTable;
    private ArrayList<RecipeBean> recipeArray;
    /**
     * No code links refuseReason to status, so either can be set or left null independently of the
     * other.
     */
    private String refuseReason;
    private String serviceFee;
    private String serviceId;
    private String serviceName;
    private String status;
    private String subseqVisitCert;
    private String timeDescr;
    /**
     * totalFee is stored on its own; the bean never derives it from serviceFee, trafficFee,
     * consumableFee or amount, so a caller that changes one of those must update totalFee itself.
     */
    private String totalFee;
    private String trafficFee;
    private String visitAge;
    private String visitId;
    private String visitIdCardNo;
    private String visitName;
    private String visitSex;

    public String getAcademicTitleName() {
        return academicTitleName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public PatientInfoBean getBaseInfoJson() {
        return baseInfoJson;
    }

    public VoiceCheckStateBean getCheckJson() {
        return checkJson;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes what this bean holds.
     */
    public ArrayList<ConsumeBean> getConsArray() {
        return consArray;
    }

    public String getConsumableFee() {
        return consumableFee;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    /**
     * Like the other list getters, hands out the live list, which is null if setFileArray was
     * never called.
     */
    public ArrayList<FileCollectInfoBean> getFileArray() {
        return fileArray;
    }

    public ArrayList<MyInqueryInfoBean> getHealthTable() {
        return healthTable;
    }

    public String getHisDisease() {
        return hisDisease;
    }

    public String getId() {
        return id;
    }

    public String getIllnessDescr() {
        return illnessDescr;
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

    public String getOpenIdSmall() {
        return openIdSmall;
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

    public String getPhoneNum() {
        return phoneNum;
    }

    public ArrayList<FileCollectInfoBean> getPicTable() {
        return picTable;
    }

    public ArrayList<RecipeBean> getRecipeArray() {
        return recipeArray;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getServiceFee() {
        return serviceFee;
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

    public String getSubseqVisitCert() {
        return subseqVisitCert;
    }

    public String getTimeDescr() {
        return timeDescr;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getTrafficFee() {
        return trafficFee;
    }

    public String getVisitAge() {
        return visitAge;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getVisitIdCardNo() {
        return visitIdCardNo;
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

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Stores the caller's object reference; later changes made to that object show through
     * getBaseInfoJson.
     */
    public void setBaseInfoJson(PatientInfoBean baseInfoJson) {
        this.baseInfoJson = baseInfoJson;
    }

    public void setCheckJson(VoiceCheckStateBean checkJson) {
        this.checkJson = checkJson;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits the caller makes to
     * that list are visible through getConsArray.
     */
    public void setConsArray(ArrayList<ConsumeBean> consArray) {
        this.consArray = consArray;
    }

    public void setConsumableFee(String consumableFee) {
        this.consumableFee = consumableFee;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setFileArray(ArrayList<FileCollectInfoBean> fileArray) {
        this.fileArray = fileArray;
    }

    public void setHealthTable(ArrayList<MyInqueryInfoBean> healthTable) {
        this.healthTable = healthTable;
    }

    public void setHisDisease(String hisDisease) {
        this.hisDisease = hisDisease;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIllnessDescr(String illnessDescr) {
        this.illnessDescr = illnessDescr;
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

    public void setOpenIdSmall(String openIdSmall) {
        this.openIdSmall = openIdSmall;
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

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Passing the same list here and to setFileArray makes both properties share one list, so an
     * edit through either getter shows in both.
     */
    public void setPicTable(ArrayList<FileCollectInfoBean> picTable) {
        this.picTable = picTable;
    }

    public void setRecipeArray(ArrayList<RecipeBean> recipeArray) {
        this.recipeArray = recipeArray;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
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

    public void setSubseqVisitCert(String subseqVisitCert) {
        this.subseqVisitCert = subseqVisitCert;
    }

    public void setTimeDescr(String timeDescr) {
        this.timeDescr = timeDescr;
    }

    /**
     * Accepts any text, including null or an empty string, with no format check and no
     * recalculation of other fees.
     */
    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setTrafficFee(String trafficFee) {
        this.trafficFee = trafficFee;
    }

    public void setVisitAge(String visitAge) {
        this.visitAge = visitAge;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVisitIdCardNo(String visitIdCardNo) {
        this.visitIdCardNo = visitIdCardNo;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    /**
     * Like the other setters it writes a single field and has no side effects, so setters can run
     * in any order.
     */
    public void setVisitSex(String visitSex) {
        this.visitSex = visitSex;
    }
}
