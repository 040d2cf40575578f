package com.netease.nim.uikit.http;

/**
 * One entry of a patient's health record: the record type and the chosen option.
 */
public class HealthBean {
    private String typeName;
    private String optionName;

    public String getOptionName() {
        return optionName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
