/*
 * Plain holder of four string values, each with a getter and setter that do no checking or
 * conversion.
 */
package com.netease.nim.uikit.http;

public class LeftTimeBean {
    /**
     * The accessors spell this name SurplusID, but a serializer that maps by field name uses the
     * key "surplusId".
     */
    private String surplusId;
    private String surplusMM;
    private String surplusNum;
    private String surplusType;

    public String getSurplusID() {
        return this.surplusId;
    }

    public String getSurplusMM() {
        return this.surplusMM;
    }

    public String getSurplusNum() {
        return this.surplusNum;
    }

    public String getSurplusType() {
        return this.surplusType;
    }

    public void setSurplusID(String value) {
        this.surplusId = value;
    }

    public void setSurplusMM(String value) {
        this.surplusMM = value;
    }

    public void setSurplusNum(String value) {
        this.surplusNum = value;
    }

    public void setSurplusType(String value) {
        this.surplusType = value;
    }
}
