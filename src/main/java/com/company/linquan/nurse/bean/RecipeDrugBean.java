/*
 * Holds one drug line of a prescription exactly as strings, with no parsing, unit conversion or
 * checks. Quantity and price stay as text, so any arithmetic such as a line total requires the
 * caller to parse drugNumber and drugPrice first and to handle null or non-numeric values. Usage
 * is carried in two forms, as ids and as ready-made display strings, and nothing here keeps the
 * two consistent.
 */
package com.company.linquan.nurse.bean;

/**
 * A drug line of a prescription: the drug, its quantity and price, and how it is taken
 * (frequency, method, unit, dosage, days, and their display strings).
 */
public class RecipeDrugBean {
    /**
     * Identifies the drug; drugName is stored beside it and is not looked up from it here.
     */
    private String drugId;
    private String drugName;
    private String standard;
    /**
     * The drug count as text; an empty or null value passes through unchanged.
     */
    private String drugNumber;
    private String drugUnit;
    private String drugPrice;
    /**
     * drugUnit and unit are separate fields, and this class gives neither priority over the other.
     */
    private String unit;
    /**
     * The three ...Id fields store ids only; turning them into words is left to the caller.
     */
    private String medicationFreqId;
    private String medicationMethodId;
    private String medicationUnitId;
    /**
     * medicationDosage and dosage are two distinct fields; setting one does not change the other.
     */
    private String medicationDosage;
    private String dosage;
    private String remark;
    private String takingNum;
    private String useDays;
    private String timeStr;
    private String eatStr;

    public String getDosage() {
        return dosage;
    }

    public String getDrugId() {
        return drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugNumber() {
        return drugNumber;
    }

    public String getDrugPrice() {
        return drugPrice;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public String getEatStr() {
        return eatStr;
    }

    public String getMedicationDosage() {
        return medicationDosage;
    }

    public String getMedicationFreqId() {
        return medicationFreqId;
    }

    public String getMedicationMethodId() {
        return medicationMethodId;
    }

    public String getMedicationUnitId() {
        return medicationUnitId;
    }

    public String getRemark() {
        return remark;
    }

    public String getStandard() {
        return standard;
    }

    public String getTakingNum() {
        return takingNum;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getUnit() {
        return unit;
    }

    public String getUseDays() {
        return useDays;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugNumber(String drugNumber) {
        this.drugNumber = drugNumber;
    }

    public void setDrugPrice(String drugPrice) {
        this.drugPrice = drugPrice;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }

    public void setEatStr(String eatStr) {
        this.eatStr = eatStr;
    }

    public void setMedicationDosage(String medicationDosage) {
        this.medicationDosage = medicationDosage;
    }

    public void setMedicationFreqId(String medicationFreqId) {
        this.medicationFreqId = medicationFreqId;
    }

    public void setMedicationMethodId(String medicationMethodId) {
        this.medicationMethodId = medicationMethodId;
    }

    public void setMedicationUnitId(String medicationUnitId) {
        this.medicationUnitId = medicationUnitId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setTakingNum(String takingNum) {
        this.takingNum = takingNum;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUseDays(String useDays) {
        this.useDays = useDays;
    }
}
