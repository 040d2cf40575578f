/*
 * Holds one expense list's ids, text fields, six fees and a consumable list, with getters and
 * setters and no logic.
 */
package com.netease.nim.uikit.http;

import java.util.ArrayList;

/**
 * Expense list of a home-nursing order: fees, the consumables used (isCons "1") and the patient,
 * service and nurse it belongs to.
 */
public class ExpenseBean {
    private String id;
    private String patientId;
    private String visitId;
    private String visitName;
    /**
     * Age and sex are kept as text; nothing here parses or validates them.
     */
    private String visitAge;
    private String visitSex;
    /**
     * URLs are plain strings; nothing here loads or checks them.
     */
    private String patientHeadUrl;
    private String patAccount;
    private String openIdSmall;
    private String serviceId;
    private String serviceName;
    private String serviceUrl;
    private String nurseName;
    private String academicTitleName;
    /**
     * Kept as the string given. Nothing here links it to consList; each is set separately.
     */
    private String isCons;
    /**
     * Fees are primitive doubles, so a fee missing from a reply reads as 0.0, not null. An absent
     * fee cannot be told apart from a zero one.
     */
    private double basicFee;
    private double laborFee;
    private double serviceFee;
    private double consumableFee;
    private double trafficFee;
    /**
     * Stored as given and never computed from the other fees here. With basicFee 50, laborFee 30
     * and trafficFee 10 but no total set, getTotalFee still returns 0.0.
     */
    private double totalFee;
    /**
     * Null until set. Each ConsumeBean carries its own price and count, and consumableFee is not
     * recomputed from them.
     */
    private ArrayList<ConsumeBean> consList;

    public String getAcademicTitleName() {
        return academicTitleName;
    }

    public double getBasicFee() {
        return basicFee;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public ArrayList<ConsumeBean> getConsList() {
        return consList;
    }

    public double getConsumableFee() {
        return consumableFee;
    }

    public String getId() {
        return id;
    }

    public String getIsCons() {
        return isCons;
    }

    public double getLaborFee() {
        return laborFee;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getOpenIdSmall() {
        return openIdSmall;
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

    public double getServiceFee() {
        return serviceFee;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getTrafficFee() {
        return trafficFee;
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

    public void setAcademicTitleName(String academicTitleName) {
        this.academicTitleName = academicTitleName;
    }

    public void setBasicFee(double basicFee) {
        this.basicFee = basicFee;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setConsList(ArrayList<ConsumeBean> consList) {
        this.consList = consList;
    }

    public void setConsumableFee(double consumableFee) {
        this.consumableFee = consumableFee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCons(String isCons) {
        this.isCons = isCons;
    }

    public void setLaborFee(double laborFee) {
        this.laborFee = laborFee;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public void setOpenIdSmall(String openIdSmall) {
        this.openIdSmall = openIdSmall;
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

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setTrafficFee(double trafficFee) {
        this.trafficFee = trafficFee;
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
