/*
 * Holds the six text fields of one test-sheet entry, with a getter and a setter for each. Nothing
 * is checked or converted, so each value is null until it is set and comes back exactly as it was
 * stored.
 */
package com.company.linquan.nurse.bean;

/**
 * A test (检验) sheet in a patient's list: tsRowId fetches its results; collDT is the sample
 * collection time.
 */
public class ExaminSheetBean {
    private String tsRowId;
    private String tsName;
    private String visitName;
    private String specimen;
    /**
     * Kept as text, and no date parsing happens here, so the format is whatever the setter
     * received.
     */
    private String collDT;
    private String status;

    public String getCollDT() {
        return collDT;
    }

    public String getSpecimen() {
        return specimen;
    }

    public String getStatus() {
        return status;
    }

    public String getTsName() {
        return tsName;
    }

    public String getTsRowId() {
        return tsRowId;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setCollDT(String collDT) {
        this.collDT = collDT;
    }

    public void setSpecimen(String specimen) {
        this.specimen = specimen;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTsName(String tsName) {
        this.tsName = tsName;
    }

    /**
     * Only stores the id; nothing checks that it is present before a caller uses it for a lookup.
     */
    public void setTsRowId(String tsRowId) {
        this.tsRowId = tsRowId;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }
}
