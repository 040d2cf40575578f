/*
 * Holds seven medication strings, a dosage plus a frequency, a method and a unit that each come
 * with an id. Its getters and setters read and write the fields directly, with no checks or
 * conversion.
 */
package com.company.linquan.nurse.bean;

public class CommonUse {
    /**
     * The dosage stays a String, so any number or unit text in it is kept exactly as it was set.
     * Every field starts null until its setter runs.
     */
    private String medicationDosage;
    private String medicationFreq;
    /**
     * Each Id field is set apart from its display text, so nothing here keeps the two values of a
     * pair in agreement.
     */
    private String medicationFreqId;
    private String medicationMethod;
    private String medicationMethodId;
    private String medicationUnit;
    private String medicationUnitId;

    public String getMedicationDosage()
    {
        return this.medicationDosage;
    }

    public String getMedicationFreq()
    {
        return this.medicationFreq;
    }

    public String getMedicationFreqId()
    {
        return this.medicationFreqId;
    }

    public String getMedicationMethod()
    {
        return this.medicationMethod;
    }

    public String getMedicationMethodId()
    {
        return this.medicationMethodId;
    }

    public String getMedicationUnit()
    {
        return this.medicationUnit;
    }

    public String getMedicationUnitId()
    {
        return this.medicationUnitId;
    }

    public void setMedicationDosage(String medicationDosage)
    {
        this.medicationDosage = medicationDosage;
    }

    public void setMedicationFreq(String medicationFreq)
    {
        this.medicationFreq = medicationFreq;
    }

    public void setMedicationFreqId(String medicationFreqId)
    {
        this.medicationFreqId = medicationFreqId;
    }

    public void setMedicationMethod(String medicationMethod)
    {
        this.medicationMethod = medicationMethod;
    }

    public void setMedicationMethodId(String medicationMethodId)
    {
        this.medicationMethodId = medicationMethodId;
    }

    public void setMedicationUnit(String medicationUnit)
    {
        this.medicationUnit = medicationUnit;
    }

    public void setMedicationUnitId(String medicationUnitId)
    {
        this.medicationUnitId = medicationUnitId;
    }
}
