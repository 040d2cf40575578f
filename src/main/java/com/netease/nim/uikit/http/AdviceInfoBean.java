/*
 * Plain data holder with a getter and setter for each field and no logic. Every field stays null
 * until a setter or a reply fills it.
 */
package com.netease.nim.uikit.http;

import java.util.ArrayList;

/**
 * A supplementary medical advice: both an item the doctor adds (itemId, specId, itemNum, remarks,
 * itemCode, deptCode) and the advice detail the server returns (visit, itemArray of its items).
 */
public class AdviceInfoBean {
    /**
     * Gson, which BaseApi sets up to read replies, matches JSON keys to these field names.
     * Renaming a field stops it from being filled.
     */
    private String id;
    private String itemId;
    private String itemName;
    private String itemCode;
    /**
     * A count kept as text. Nothing here parses or checks it, so "2", "" or null all pass through
     * unchanged.
     */
    private String itemNum;
    private String specId;
    private String specName;
    private String deptCode;
    private String deptName;
    private String remarks;
    private String visitName;
    private String regId;
    private String executeTime;
    private String createTime;
    /**
     * The entries have this same type, so each item of a detail is read with the same getters. The
     * list is null when nothing has set it.
     */
    private ArrayList<AdviceInfoBean> itemArray;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean.
     */
    public ArrayList<AdviceInfoBean> getItemArray() {
        return itemArray;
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

    public String getItemNum() {
        return itemNum;
    }

    public String getRegId() {
        return regId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show here too.
     */
    public void setItemArray(ArrayList<AdviceInfoBean> itemArray) {
        this.itemArray = itemArray;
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

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }
}
