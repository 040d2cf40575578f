/*
 * Carries one stop record: an address, an amount, a start date and an end date, and a face type
 * and number, each kept as a String. The setters store values without parsing or checking them, so
 * nothing ensures that the end date follows the start date or that the amount is numeric.
 */
package com.company.linquan.nurse.bean;

public class StopRecordBean {
    private String address;
    private String amount;
    private String endDate;
    private String faceNumber;
    private String faceType;
    private String startDate;

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFaceNumber() {
        return faceNumber;
    }

    public String getFaceType() {
        return faceType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFaceNumber(String faceNumber) {
        this.faceNumber = faceNumber;
    }

    public void setFaceType(String faceType) {
        this.faceType = faceType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
