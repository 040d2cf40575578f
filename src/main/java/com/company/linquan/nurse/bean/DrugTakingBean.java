package com.company.linquan.nurse.bean;

/**
 * A dictionary entry for taking drugs (frequency, method or unit, by type): key and text.
 */
public class DrugTakingBean {
    private String type;
    private String dictKey;
    private String dictValue;

    public String getDictKey() {
        return dictKey;
    }

    public String getDictValue() {
        return dictValue;
    }

    public String getType() {
        return type;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public void setType(String type) {
        this.type = type;
    }
}
