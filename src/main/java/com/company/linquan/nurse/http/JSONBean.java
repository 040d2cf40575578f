/*
 * Gives every plain backend reply one shape. Gson fills whichever fields a reply holds, including
 * those declared in LoginBean, and leaves the rest at their defaults, so each caller reads only
 * the fields its own call returns. The outer object holds code and message, while most payloads
 * sit one level down in data, a second JSONBean, so callers go through getData() before reading
 * payload getters. All fields are plain holders with no checks or conversions.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.InquiryBean;
import com.company.linquan.nurse.bean.LoginBean;
import com.company.linquan.nurse.bean.NurseServiceBean;
import com.company.linquan.nurse.bean.PictureBean;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Plain reply of the backend: code ("0" = success) and message, with a "data" object parsed into
 * this same type. What data holds depends on the call: the login data and the to-do counts (the
 * fields inherited from LoginBean), the app version record (version, versionNumber, downUrl,
 * isForce), the income sums (profit, settled, balance), the profile (infoJson, picTable,
 * seriveNur) or a created recipe (recipeId, uniqueIdCa, imgUrl). The first-visit check puts
 * inquiryJson at the top level.
 */
public class JSONBean extends LoginBean {
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * Because the payload has this same type, it can carry any field of the class; a reply without
     * a "data" key leaves it null, so getData() results need a null check before use.
     */
    private JSONBean data;
    private String version;
    private String versionNumber;
    private String downUrl;
    /**
     * Kept as the text sent, so tests against it must compare strings, not booleans.
     */
    private String isForce;
    /**
     * The three sums arrive as strings, so no rounding, number format or parsing happens here; any
     * arithmetic belongs to the caller.
     */
    private String profit;
    private String settled;
    private String balance;
    private String recipeId;
    /**
     * Unlike the other recipe fields this is a list, and it stays null when the reply has no such
     * key.
     */
    private ArrayList<String> uniqueIdCa;
    private String imgUrl;
    private UserInfoBean infoJson;
    private InquiryBean inquiryJson;
    /**
     * Both lists are stored by reference, from Gson or a setter, and the getters hand out the same
     * list object, so changes made through a getter's result show up in this bean.
     */
    private ArrayList<PictureBean> picTable;
    private ArrayList<NurseServiceBean> seriveNur;

    public String getBalance() {
        return balance;
    }

    public String getCode() {
        return code;
    }

    public JSONBean getData() {
        return data;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public UserInfoBean getInfoJson() {
        return infoJson;
    }

    public InquiryBean getInquiryJson() {
        return inquiryJson;
    }

    public String getIsForce() {
        return isForce;
    }

    /**
     * Returns the field filled from the JSON key "message"; the getter name differs from the key,
     * and setMsgBox is its matching setter.
     */
    public String getMsgBox() {
        return message;
    }

    public ArrayList<PictureBean> getPicTable() {
        return picTable;
    }

    public String getProfit() {
        return profit;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public ArrayList<NurseServiceBean> getSeriveNur() {
        return seriveNur;
    }

    public String getSettled() {
        return settled;
    }

    public ArrayList<String> getUniqueIdCa() {
        return uniqueIdCa;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Replacing data swaps the whole nested payload; fields already read from the old object are
     * not updated.
     */
    public void setData(JSONBean data) {
        this.data = data;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfoJson(UserInfoBean infoJson) {
        this.infoJson = infoJson;
    }

    public void setInquiryJson(InquiryBean inquiryJson) {
        this.inquiryJson = inquiryJson;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setPicTable(ArrayList<PictureBean> picTable) {
        this.picTable = picTable;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public void setSeriveNur(ArrayList<NurseServiceBean> seriveNur) {
        this.seriveNur = seriveNur;
    }

    public void setSettled(String settled) {
        this.settled = settled;
    }

    public void setUniqueIdCa(ArrayList<String> uniqueIdCa) {
        this.uniqueIdCa = uniqueIdCa;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
