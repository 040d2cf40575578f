/*
 * Holds one chat record as seven string fields with plain accessors. The codes and content are
 * neither interpreted nor decoded here, so every reading decision is left to callers.
 */
package com.company.linquan.nurse.bean;

/**
 * One chat record of a visit. fromType "1" doctor, "0" patient; messageType "1" text (Base64),
 * "2" picture, "3" voice, "4" video (contentChat is the URL), "6" first-ask card.
 */
public class MessageBean {
    /**
     * Codes are kept as strings, so comparisons must use equals. An unknown or null code is stored
     * without error.
     */
    private String fromType;
    private String doctorName;
    private String patientName;
    private String patientId;
    /**
     * Kept as text; nothing here parses it, so ordering records by time needs parsing elsewhere.
     */
    private String sendTime;
    private String messageType;
    /**
     * Stored raw with no decoding, and how to read it depends on messageType.
     */
    private String contentChat;

    public String getContentChat() {
        return contentChat;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getFromType() {
        return fromType;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setContentChat(String contentChat) {
        this.contentChat = contentChat;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
