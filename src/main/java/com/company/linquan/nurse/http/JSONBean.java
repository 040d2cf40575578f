package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.InquiryBean;
import com.company.linquan.nurse.bean.NurseServiceBean;
import com.company.linquan.nurse.bean.PictureBean;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Plain reply of the backend: code ("0" = success) and message, with a "data" object parsed into
 * this same type. What data holds depends on the call: the login data (account, token, ids,
 * hospital, flags), the app version record (version, versionNumber, downUrl, isForce), the
 * income sums (profit, settled, balance), the profile (infoJson, picTable, seriveNur) or a
 * created recipe (recipeId, uniqueIdCa, imgUrl). The first-visit check puts inquiryJson at the
 * top level.
 */
public class JSONBean {
    private String code;
    @SerializedName("message")
    private String message;
    private JSONBean data;
    private String accountId;
    private String token;
    private String clientId;
    private String userSig;
    private String personId;
    private String hospitalId;
    private String hospitalName;
    private String deptWorkstationId;
    private String uniqueId;
    private String isAuthenticat;
    private String isSubject;
    private String idType;
    private String openId;
    private String version;
    private String versionNumber;
    private String downUrl;
    private String isForce;
    private String profit;
    private String settled;
    private String balance;
    private String recipeId;
    private String uniqueIdCa;
    private String imgUrl;
    private UserInfoBean infoJson;
    private InquiryBean inquiryJson;
    private ArrayList<PictureBean> picTable;
    private ArrayList<NurseServiceBean> seriveNur;

    public String getAccountId() {
        return accountId;
    }

    public String getBalance() {
        return balance;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCode() {
        return code;
    }

    public JSONBean getData() {
        return data;
    }

    public String getDeptWorkstationId() {
        return deptWorkstationId;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIdType() {
        return idType;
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

    public String getIsAuthenticat() {
        return isAuthenticat;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getIsSubject() {
        return isSubject;
    }

    public String getMsgBox() {
        return message;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPersonId() {
        return personId;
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

    public String getToken() {
        return token;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUniqueIdCa() {
        return uniqueIdCa;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONBean data) {
        this.data = data;
    }

    public void setDeptWorkstationId(String deptWorkstationId) {
        this.deptWorkstationId = deptWorkstationId;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIdType(String idType) {
        this.idType = idType;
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

    public void setIsAuthenticat(String isAuthenticat) {
        this.isAuthenticat = isAuthenticat;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setIsSubject(String isSubject) {
        this.isSubject = isSubject;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUniqueIdCa(String uniqueIdCa) {
        this.uniqueIdCa = uniqueIdCa;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
