/*
 * Holds the values of a login reply and three to-do counts, each as a string field with a plain
 * getter and setter. No field is derived from another, and no setter clears or validates anything.
 * A caller therefore sees null for every field the reply did not fill and must check before use.
 */
package com.company.linquan.nurse.bean;

/**
 * Data of the login reply (account, token, ids, hospital, flags) and of the to-do count reply
 * (appointNum to assign, checkNum to accept, orderNum to serve). JSONBean extends it, so a
 * reply's data object carries these fields.
 */
public class LoginBean {
    private String accountId;
    private String token;
    private String clientId;
    private String userSig;
    private String personId;
    private String hospitalId;
    private String hospitalName;
    private String deptWorkstationId;
    private String uniqueId;
    /**
     * These flags are strings, not booleans, so tests must compare text with equals. No set of
     * allowed values is enforced here.
     */
    private String isAuthenticat;
    private String isSubject;
    private String idType;
    private String openId;
    /**
     * The three counts are strings as received. A caller doing arithmetic must parse them and
     * handle null or non-numeric text itself.
     */
    private String appointNum;
    private String checkNum;
    private String orderNum;

    /**
     * Getters return the stored reference with no default, so an absent reply field reads as null.
     */
    public String getAccountId() {
        return accountId;
    }

    public String getAppointNum() {
        return appointNum;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeptWorkstationId() {
        return deptWorkstationId;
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

    public String getIsAuthenticat() {
        return isAuthenticat;
    }

    public String getIsSubject() {
        return isSubject;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPersonId() {
        return personId;
    }

    public String getToken() {
        return token;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUserSig() {
        return userSig;
    }

    /**
     * Setters only store a value; none trims, checks or links fields, so an instance can hold a
     * token with no accountId.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Setting these counts leaves the login fields of the same instance unchanged, because no
     * setter touches another field.
     */
    public void setAppointNum(String appointNum) {
        this.appointNum = appointNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeptWorkstationId(String deptWorkstationId) {
        this.deptWorkstationId = deptWorkstationId;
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

    public void setIsAuthenticat(String isAuthenticat) {
        this.isAuthenticat = isAuthenticat;
    }

    public void setIsSubject(String isSubject) {
        this.isSubject = isSubject;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
