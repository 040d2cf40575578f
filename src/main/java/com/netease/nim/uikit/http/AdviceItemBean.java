/*
 * Holds one orderable item's ids, codes, type and department as strings, with no logic beyond
 * getters and setters.
 */
package com.netease.nim.uikit.http;

/**
 * A check or lab item that advice can order. itemType "1" check, "2" lab.
 */
public class AdviceItemBean {
    private String itemId;
    private String itemName;
    /**
     * The type code stays a string. Testing it needs equals with "1" or "2", and any other value
     * or null passes through untouched.
     */
    private String itemType;
    private String itemCode;
    /**
     * Set independently of itemCode; nothing here fills one from the other.
     */
    private String lisItemCode;
    private String deptCode;
    private String deptName;

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLisItemCode() {
        return lisItemCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLisItemCode(String lisItemCode) {
        this.lisItemCode = lisItemCode;
    }
}
