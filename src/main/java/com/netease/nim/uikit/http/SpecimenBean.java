/*
 * Field holder pairing a specimen type's id with its display name; both stay null until set or
 * filled from a reply.
 */
package com.netease.nim.uikit.http;

/**
 * A lab specimen type.
 */
public class SpecimenBean {
    private String specId;
    private String specName;

    public String getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
