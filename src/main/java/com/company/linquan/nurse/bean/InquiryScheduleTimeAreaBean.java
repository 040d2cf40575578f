/*
 * Describes one time slot of a schedule: its times, counts, fee, publishing details and validity,
 * mostly as strings, plus a selection flag. A slot can hold a list of further slots of the same
 * type in dutyArray. Slots can therefore nest to any depth, and serializing one writes out every
 * nested slot too. The bean computes nothing: the start time, end time and combined time text are
 * each set separately and are not derived from each other.
 */
package com.company.linquan.nurse.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InquiryScheduleTimeAreaBean implements Serializable{
    /**
     * Both counts are text. The bean does not check that the per-slot count fits within the total,
     * and a caller must parse them before comparing.
     */
    private String totalTimeNum;//总次数
    private String schSourceNum;//单个时间段次数
    private String doctorName;//医生名称
    private String departmentName;//科室名称
    private String remarks;
    private String startTimeStr;//开始时间
    private String endTimeStr;//结束时间
    private String schTime;//时间段
    private String id;
    private String amount;
    private String nurseId;
    private String publishType;//发布类型

    private String publisherId;

    private String schId;
    private String schDate;//日期
    /**
     * Each entry is itself an InquiryScheduleTimeAreaBean, possibly with its own dutyArray, so
     * code walking it must handle null lists at every level.
     */
    private ArrayList<InquiryScheduleTimeAreaBean> dutyArray;
    /**
     * A new slot starts as "1", so it counts as valid until setIsValid is called with another
     * value.
     */
    private String isValid = "1";//0无效 1有效
    /**
     * Exposed as isSelected()/setSelected, so the bean property name is selected. It starts false.
     */
    private boolean isSelected;
    private String oldSchTime;//以前时间
    private String weekDay;//星期
    private String isModify;
    private String serviceMethod;

    public String getAmount() {
        return amount;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public ArrayList<InquiryScheduleTimeAreaBean> getDutyArray() {
        return dutyArray;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getId() {
        return id;
    }

    public String getIsModify() {
        return isModify;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getNurseId() {
        return nurseId;
    }

    public String getOldSchTime() {
        return oldSchTime;
    }

    public String getPublishType() {
        return publishType;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSchDate() {
        return schDate;
    }

    public String getSchId() {
        return schId;
    }

    public String getSchSourceNum() {
        return schSourceNum;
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

    public String getTotalTimeNum() {
        return totalTimeNum;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list, or to the slots in it,
     * are seen through this bean.
     */
    public void setDutyArray(ArrayList<InquiryScheduleTimeAreaBean> dutyArray) {
        this.dutyArray = dutyArray;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setOldSchTime(String oldSchTime) {
        this.oldSchTime = oldSchTime;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public void setSchSourceNum(String schSourceNum) {
        this.schSourceNum = schSourceNum;
    }

    /**
     * schTime is set on its own and is not rebuilt from startTimeStr or endTimeStr, so changing
     * either time leaves it as it was.
     */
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

    public void setTotalTimeNum(String totalTimeNum) {
        this.totalTimeNum = totalTimeNum;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
