/*
 * Carries one prescription between the server's JSON and the screens that show or sign it, and
 * only stores values without checking them. Every scalar is kept as the raw String the server
 * sent, so ages, times and states are not parsed or validated here. The three lists are held by
 * reference: the setters keep the caller's list and the getters return that same object, so adding
 * to a returned list changes this bean. Any field that is never set stays null, so code reading
 * icdArray or drugArray must allow for null.
 */
package com.company.linquan.nurse.bean;

import java.util.ArrayList;

/**
 * A prescription: patient and visit, doctor, diagnoses (icdArray) and drugs (drugArray), its
 * picture, state (status, recipeStatus, checkRemark) and CA signature state (signStatus,
 * signStatusStr, recipeSign, uniqueIdCa).
 */
public class RecipeBean {
    /**
     * The prescription's own id, kept apart from patientId, visitId and inquiryId, which point at
     * the records it belongs to.
     */
    private String id;
    private String patientId;
    private String visitId;
    private String inquiryId;
    private String visitName;
    private String visitSex;
    private String visitAge;
    private String patientMobile;
    private String patientHeadUrl;
    private String doctorName;
    /**
     * A single text form of the diagnosis; icdArray holds the list entries, and nothing here keeps
     * the two in step.
     */
    private String diagnosis;
    private String drugName;
    private String createTime;
    private String imgUrl;
    private String imgUse;
    /**
     * status and recipeStatus are two independent strings; nothing here derives one from the
     * other.
     */
    private String status;
    private String recipeStatus;
    private String checkRemark;
    /**
     * signStatusStr is stored apart from signStatus, so updating one leaves the other unchanged.
     */
    private String signStatus;
    private String signStatusStr;
    private String recipeSign;
    /**
     * Strings held for the CA signature; like the other lists, the list is stored by reference.
     */
    private ArrayList<String> uniqueIdCa;
    private ArrayList<DiseaseBean> icdArray;
    private ArrayList<RecipeDrugBean> drugArray;

    public String getCheckRemark() {
        return checkRemark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDoctorName() {
        return doctorName;
    }

    /**
     * Returns the stored list itself, or null when none was set; callers must treat null and an
     * empty list as separate cases.
     */
    public ArrayList<RecipeDrugBean> getDrugArray() {
        return drugArray;
    }

    public String getDrugName() {
        return drugName;
    }

    /**
     * Follows the same reference rule as getDrugArray and returns null until setIcdArray is
     * called.
     */
    public ArrayList<DiseaseBean> getIcdArray() {
        return icdArray;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUse() {
        return imgUse;
    }

    public String getInquiryId() {
        return inquiryId;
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

    public String getRecipeSign() {
        return recipeSign;
    }

    public String getRecipeStatus() {
        return recipeStatus;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getSignStatusStr() {
        return signStatusStr;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<String> getUniqueIdCa() {
        return uniqueIdCa;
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

    public void setCheckRemark(String checkRemark) {
        this.checkRemark = checkRemark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Keeps the given list without copying, so later changes the caller makes to it show through
     * this bean.
     */
    public void setDrugArray(ArrayList<RecipeDrugBean> drugArray) {
        this.drugArray = drugArray;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setIcdArray(ArrayList<DiseaseBean> icdArray) {
        this.icdArray = icdArray;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUse(String imgUse) {
        this.imgUse = imgUse;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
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

    public void setRecipeSign(String recipeSign) {
        this.recipeSign = recipeSign;
    }

    public void setRecipeStatus(String recipeStatus) {
        this.recipeStatus = recipeStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignStatusStr(String signStatusStr) {
        this.signStatusStr = signStatusStr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUniqueIdCa(ArrayList<String> uniqueIdCa) {
        this.uniqueIdCa = uniqueIdCa;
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
