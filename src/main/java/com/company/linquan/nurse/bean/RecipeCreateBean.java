/*
 * Holds the inputs for one recipe being built: IDs for the doctor, patient, visit, inquiry and the
 * recipe itself, three signing fields, and lists of diagnosis and drug entries. Each getter
 * returns the field as last set, and each setter replaces it without checks, so a field never set
 * reads back as null. Because one eagerly created instance is shared, every caller sees the same
 * values until someone overwrites them.
 */
package com.company.linquan.nurse.bean;

import java.util.ArrayList;

public class RecipeCreateBean {
    /**
     * Created once when the class initializes and never replaced, and the class has no reset
     * method, so values from an earlier recipe stay visible until each field is set again.
     */
    private static RecipeCreateBean ourInstance = new RecipeCreateBean();

    public static RecipeCreateBean getInstance() {
        return ourInstance;
    }

    private String doctorId;
    private String patientId;
    private String visitId;
    private String inquiryId;
    private String id;

    private String isSelfSign;
    private String clientSign;
    private String signType;

    private ArrayList<DiseaseBean> icdArray;
    private ArrayList<RecipeDrugBean> drugArray;

    public String getClientSign() {
        return clientSign;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public ArrayList<RecipeDrugBean> getDrugArray() {
        return drugArray;
    }

    public ArrayList<DiseaseBean> getIcdArray() {
        return icdArray;
    }

    public String getId() {
        return id;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public String getIsSelfSign() {
        return isSelfSign;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getSignType() {
        return signType;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setClientSign(String clientSign) {
        this.clientSign = clientSign;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes the caller
     * makes to that list show up through getDrugArray; setIcdArray below works the same way.
     */
    public void setDrugArray(ArrayList<RecipeDrugBean> drugArray) {
        this.drugArray = drugArray;
    }

    public void setIcdArray(ArrayList<DiseaseBean> icdArray) {
        this.icdArray = icdArray;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setIsSelfSign(String isSelfSign) {
        this.isSelfSign = isSelfSign;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
}
