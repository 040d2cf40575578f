/*
 * Carries one schedule slot as a flat set of string fields plus a selection flag. Every field has
 * a getter and a setter that read or assign it directly, with no checks or conversion.
 * DutyDateBean groups these slots in its dutyArray for one day.
 */
package com.company.linquan.nurse.bean;

public class DutyTimeBean{

    /**
     * Counts and times here are kept as strings exactly as given. Nothing in this class parses or
     * compares them, so any checks on number or time formats fall to callers.
     */
    private String bookedNum;
    private String day;
    private String departmentName;
    private String doctorHead;
    // exposed through getDoctorId / setDoctorId
    private String nurseId;
    private String doctorName;
    private String duty;
    private String dutyId;
    private String endTimeStr;
    private String faceType;
    /**
     * A string, not a boolean, so callers must compare its text rather than test it as a flag.
     */
    private String isModify;
    private String publishType;
    private String publisherId;
    private String schDate;
    private String schId;
    private String schTime;
    private String serviceMethod;
    private String startTimeStr;
    private String type;
    private String week;
    private String dutyTime;
    /**
     * The only non-string field; it starts false and changes only through setSelected, independent
     * of every other field.
     */
    private boolean isSelected;

    public String getBookedNum() {
        return bookedNum;
    }

    public String getDay() {
        return day;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorHead() {
        return doctorHead;
    }

    /**
     * Returns nurseId. The class has no separate doctor id field and no getNurseId, so this is the
     * only way to read that value.
     */
    public String getDoctorId() {
        return nurseId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDuty() {
        return duty;
    }

    public String getDutyId() {
        return dutyId;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getFaceType() {
        return faceType;
    }

    public String getIsModify() {
        return isModify;
    }

    public String getPublishType() {
        return publishType;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getSchDate() {
        return schDate;
    }

    public String getSchId() {
        return schId;
    }

    public String getSchTime() {
        return schTime;
    }

    public String getServiceMethod() {
        return serviceMethod;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getType() {
        return type;
    }

    public String getWeek() {
        return week;
    }

    public String getDutyTime() {
        return dutyTime;
    }

    /**
     * This boolean getter follows the isX naming, so its pair is setSelected rather than
     * setIsSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setBookedNum(String bookedNum) {
        this.bookedNum = bookedNum;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDoctorHead(String doctorHead) {
        this.doctorHead = doctorHead;
    }

    /**
     * Writes nurseId; the parameter name matches the field even though the method name says
     * doctor.
     */
    public void setDoctorId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setDutyId(String dutyId) {
        this.dutyId = dutyId;
    }

    /**
     * dutyTime is stored apart from schTime, startTimeStr and endTimeStr; setting one never
     * updates the others.
     */
    public void setDutyTime(String dutyTime) {
        this.dutyTime = dutyTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setFaceType(String faceType) {
        this.faceType = faceType;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public void setSchTime(String schTime) {
        this.schTime = schTime;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServiceMethod(String serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
