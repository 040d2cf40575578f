/*
 * One process-wide holder, reached through getInstance, into which login and chat code write the
 * user's account, ids and the current conversation, for other code to read later. Every field
 * starts null and stays null until its setter runs. So a read before login, or before a chat
 * screen has opened, returns null and needs a check.
 */
package com.netease.nim.uikit.visitinfo;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the chat modules need to know of the signed-in user and of the conversation in hand.
 */
public class VisitInfomation {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same fields.
     */
    private static final VisitInfomation INSTANCE = new VisitInfomation();

    private String accountID;
    private String token;
    private String idType;
    private String doctorId;
    private String deptWorkstationId;
    private String fromPatID;
    private String sessionID;
    private String workType;
    private String memberRole;
    private String businessType;
    private String inquiryId;
    /**
     * Holds a reference to the message, not a copy, so later changes made through other references
     * show up here.
     */
    private IMMessage imMessage;

    public static VisitInfomation getInstance() {
        return INSTANCE;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDeptWorkstationId() {
        return deptWorkstationId;
    }

    public void setDeptWorkstationId(String deptWorkstationId) {
        this.deptWorkstationId = deptWorkstationId;
    }

    public void setFromPatID(String fromPatID) {
        this.fromPatID = fromPatID;
    }

    public String getSessionID() {
        return sessionID;
    }

    /** The chat screen sets the conversation it opens: the other side's account ... */
    public void setSessionID(String sessionID) {
        // Each call replaces the previous account, so only one conversation is tracked at a time.
        this.sessionID = sessionID;
    }

    public String getWorkType() {
        return workType;
    }

    /** ... and its work type ("99" for a patient). */
    public void setWorkType(String workType) {
        // Set along with sessionID when a chat opens. Reading the pair after only one of them was
        // updated mixes two conversations.
        this.workType = workType;
    }

    public String getMemberRole() {
        return memberRole;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
