/*
 * Carries the five text fields of one advice-list row, each null until set, with no logic.
 */
package com.netease.nim.uikit.http;

/**
 * A row of the doctor's advice list.
 */
public class AdviceListBean {
    private String id;
    /**
     * Kept as the text the reply gives; nothing here parses it as a date or checks its format.
     */
    private String createTime;
    private String visitName;
    private String regId;
    private String itemName;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getRegId() {
        return regId;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }
}
