/*
 * Stores a consult patient's picture URL, name, sex, age and account name as plain strings, with
 * no parsing or checks.
 */
package com.company.linquan.nurse.bean;

/**
 * A patient of a voice or video consult record.
 */
public class VoiceRecordPersonBean {
    private String headUrl;
    private String visitName;
    private String visitSex;
    /**
     * The age is text, so showing or parsing it is left to the caller; fields that are never set
     * stay null.
     */
    private String visitAge;
    private String accountName;

    public String getAccountName() {
        return accountName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getVisitAge() {
        return visitAge;
    }

    public String getVisitName() {
        return visitName;
    }

    public String getVisitSex() {
        return visitSex;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setVisitAge(String visitAge) {
        this.visitAge = visitAge;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public void setVisitSex(String visitSex) {
        this.visitSex = visitSex;
    }
}
