/*
 * Holds one drug's catalogue data and its default dosage as String properties with plain
 * accessors. The medication fields appear twice: directly on this object and on the nested
 * medicationJson, which is another DrugStoreBean. Setting one set never changes the other, so a
 * caller must read the defaults from whichever level its data filled. Most names come paired with
 * a separate id field, and each of the two is set on its own.
 */
package com.company.linquan.nurse.bean;

/**
 * A drug of the pharmacy: name, specification, price, unit, stock, maker and type. Its
 * medicationJson (same type) carries the default way of taking it (frequency, method, unit,
 * dosage, with ids).
 */
public class DrugStoreBean {
    private String drugId;
    private String drugName;
    private String standard;
    /**
     * Price and stock are text, so any sum or comparison needs parsing first and must handle a
     * null or non-numeric value.
     */
    private String drugPrice;
    private String unit;
    private String drugStockNum;
    /**
     * factoryId and drugFactory, like drugType and drugTypeName, are an id and a name set
     * independently; nothing keeps them matched.
     */
    private String factoryId;
    private String drugFactory;
    private String drugType;
    private String drugTypeName;
    /**
     * Frequency, method and unit each pair a display name with an id, but dosage has no id. These
     * fields are separate from unit above.
     */
    private String medicationFreq;
    private String medicationFreqId;
    private String medicationMethod;
    private String medicationMethodId;
    private String medicationUnit;
    private String medicationUnitId;
    private String medicationDosage;
    /**
     * A nested object of the same class. It is null unless set, so check getMedicationJson() for
     * null before reading through it.
     */
    private DrugStoreBean medicationJson;

    public String getDrugFactory() {
        return drugFactory;
    }

    public String getDrugId() {
        return drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugPrice() {
        return drugPrice;
    }

    public String getDrugStockNum() {
        return drugStockNum;
    }

    public String getDrugType() {
        return drugType;
    }

    public String getDrugTypeName() {
        return drugTypeName;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getMedicationDosage() {
        return medicationDosage;
    }

    public String getMedicationFreq() {
        return medicationFreq;
    }

    public String getMedicationFreqId() {
        return medicationFreqId;
    }

    /**
     * Returns the nested instance itself, not a copy, so changes made through it show in this
     * bean.
     */
    public DrugStoreBean getMedicationJson() {
        return medicationJson;
    }

    public String getMedicationMethod() {
        return medicationMethod;
    }

    public String getMedicationMethodId() {
        return medicationMethodId;
    }

    public String getMedicationUnit() {
        return medicationUnit;
    }

    public String getMedicationUnitId() {
        return medicationUnitId;
    }

    public String getStandard() {
        return standard;
    }

    public String getUnit() {
        return unit;
    }

    public void setDrugFactory(String drugFactory) {
        this.drugFactory = drugFactory;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugPrice(String drugPrice) {
        this.drugPrice = drugPrice;
    }

    public void setDrugStockNum(String drugStockNum) {
        this.drugStockNum = drugStockNum;
    }

    public void setDrugType(String drugType) {
        this.drugType = drugType;
    }

    public void setDrugTypeName(String drugTypeName) {
        this.drugTypeName = drugTypeName;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setMedicationDosage(String medicationDosage) {
        this.medicationDosage = medicationDosage;
    }

    public void setMedicationFreq(String medicationFreq) {
        this.medicationFreq = medicationFreq;
    }

    public void setMedicationFreqId(String medicationFreqId) {
        this.medicationFreqId = medicationFreqId;
    }

    public void setMedicationJson(DrugStoreBean medicationJson) {
        this.medicationJson = medicationJson;
    }

    public void setMedicationMethod(String medicationMethod) {
        this.medicationMethod = medicationMethod;
    }

    public void setMedicationMethodId(String medicationMethodId) {
        this.medicationMethodId = medicationMethodId;
    }

    public void setMedicationUnit(String medicationUnit) {
        this.medicationUnit = medicationUnit;
    }

    public void setMedicationUnitId(String medicationUnitId) {
        this.medicationUnitId = medicationUnitId;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
