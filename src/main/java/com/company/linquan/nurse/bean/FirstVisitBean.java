/*
 * Carries an inquiryId and an isFirstVisit value, both as text; it implements Serializable, and
 * since both fields are Strings, instances can pass through Java object serialization.
 */
package com.company.linquan.nurse.bean;

import java.io.Serializable;

public class FirstVisitBean implements Serializable {
    private String inquiryId;
    /**
     * isFirstVisit is a String, not a boolean, so readers compare its text and must allow for
     * null.
     */
    private String isFirstVisit;

    public String getInquiryId() {
        return inquiryId;
    }

    public String getIsFirstVisit() {
        return isFirstVisit;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setIsFirstVisit(String isFirstVisit) {
        this.isFirstVisit = isFirstVisit;
    }
}
