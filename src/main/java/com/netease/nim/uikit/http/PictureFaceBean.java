/*
 * Holds the details of one consultation order as a plain data holder with no logic of its own:
 * each private field has a public getter and setter that read or write it directly, with no
 * checks, defaults or conversions. Every scalar value, including ids, amounts and counts marked as
 * numbers, is kept as a String, so any arithmetic or comparison is left to the caller. The
 * attached case files sit in one list of FileCollectInfoBean that is stored and handed out by
 * reference. No field is set at construction, so each stays null until its setter runs.
 */
package com.netease.nim.uikit.http;

import java.util.ArrayList;

/**
 * 图文问诊--详情实体类
 */
public class PictureFaceBean {

    private String orderId;//	订单编号	string
    private String patAccount;//	患者IM账号	string
    /**
     * The id is kept as a String even though it is marked as a number, so compare ids with equals;
     * == on two Strings checks identity, not content.
     */
    private String patientId;//	患者id	number
    private String patientName;//	就诊人姓名	string
    private String patientHeadUrl;//	就诊人头像	string
    private String inquiryTime;//	咨询时间	string
    /**
     * The codes are Strings, so a check for the picture-and-text kind compares against "3" with
     * equals, not against the int 3.
     */
    private String inquiryType;//	咨询方式	string	1:文字 2:电话 3:图文 4:视频
    /**
     * The remaining time is a String count of seconds: "3600" must be parsed to 3600 before it can
     * drive a one-hour countdown, and parsing fails on null or non-digit text.
     */
    private String consultTime;//	剩余咨询时间	number	单位秒(倒计时)
    private String doctorId;//	医生id	number
    private String doctorName;//	医生姓名	string
    private String doctorType;//	医生类型	string	1:图文问诊 2:电话/视频问诊
    private String introduction;//	病例资料	string
    /**
     * The amount is whole cents as a String: "1999" parses to 1999, which is 19.99 after dividing
     * by 100, and integer parsing keeps cents exact.
     */
    private String amount;//	金额（单位分）	number
    /**
     * Codes run from "1" to "10", so a check on the first character alone cannot tell "1" from
     * "10"; compare the whole String.
     */
    private String inqPurpose;//	就诊目的代码	string	1:就诊自己 2:妻子 3:丈夫 4:父母 5:儿子 6:女儿 7:祖父母 8:孙子 9:孙女 10:其他
    private String inqMethod;//	会诊方式代码	string	1:本人 2:他人代述
    private String visitId;//	就诊人id	number
    private String visitName;//	就诊人姓名	string
    private String visitAge;//	就诊人年龄	string
    private String visitSex;//	就诊人性别	string	1 男 2 女 3 其他
    private String visitMobile;//	就诊人手机号码	string
    private String visitHeadUrl;//	就诊人头像	string
    /**
     * This holds a day label, while dayNumber below holds the count of remaining days; nothing in
     * this class keeps the two consistent.
     */
    private String consultStatus;//	剩余咨询时间	string	today:今天 tomorrow:明天 other:其它
    private String dayNumber;//	剩余天数	number	单位天
    private String patientMobile;//	患者手机号码	string
    private String id;//	病历记录id	string
    private String status;//	付款状态	string	0:未支付 1:已支付
    private String barNumber;//		string	排队中 几号
    private String recordId;//		string	排队
    private String createTime;//	时间	string
    private String content;//	问题内容	string

    private String academicTitle;//	医生职称	string

    //    病情信息
    private ArrayList<FileCollectInfoBean> fileArray;


    public String getAcademicTitle() {
        return academicTitle;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPatAccount() {
        return patAccount;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientHeadUrl() {
        return patientHeadUrl;
    }

    public String getInquiryTime() {
        return inquiryTime;
    }

    public String getInquiryType() {
        return inquiryType;
    }

    public String getConsultTime() {
        return consultTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorType() {
        return doctorType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAmount() {
        return amount;
    }

    public String getInqPurpose() {
        return inqPurpose;
    }

    public String getInqMethod() {
        return inqMethod;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getVisitName() {
        return visitName;
    }

    public String getVisitAge() {
        return visitAge;
    }

    public String getVisitSex() {
        return visitSex;
    }

    public String getVisitMobile() {
        return visitMobile;
    }

    public String getVisitHeadUrl() {
        return visitHeadUrl;
    }

    public String getConsultStatus() {
        return consultStatus;
    }

    public String getDayNumber() {
        return dayNumber;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getBarNumber() {
        return barNumber;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Returns the stored list itself rather than a copy, or null if no list was ever set.
     */
    public ArrayList<FileCollectInfoBean> getFileArray() {
        return fileArray;
    }

    public void setAcademicTitle(String academicTitle) {
        this.academicTitle = academicTitle;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPatAccount(String patAccount) {
        this.patAccount = patAccount;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientHeadUrl(String patientHeadUrl) {
        this.patientHeadUrl = patientHeadUrl;
    }

    public void setInquiryTime(String inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public void setInquiryType(String inquiryType) {
        this.inquiryType = inquiryType;
    }

    public void setConsultTime(String consultTime) {
        this.consultTime = consultTime;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorType(String doctorType) {
        this.doctorType = doctorType;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInqPurpose(String inqPurpose) {
        this.inqPurpose = inqPurpose;
    }

    public void setInqMethod(String inqMethod) {
        this.inqMethod = inqMethod;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public void setVisitAge(String visitAge) {
        this.visitAge = visitAge;
    }

    public void setVisitSex(String visitSex) {
        this.visitSex = visitSex;
    }

    public void setVisitMobile(String visitMobile) {
        this.visitMobile = visitMobile;
    }

    public void setVisitHeadUrl(String visitHeadUrl) {
        this.visitHeadUrl = visitHeadUrl;
    }

    public void setConsultStatus(String consultStatus) {
        this.consultStatus = consultStatus;
    }

    public void setDayNumber(String dayNumber) {
        this.dayNumber = dayNumber;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBarNumber(String barNumber) {
        this.barNumber = barNumber;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Keeps the given list reference, so later changes made through that reference show up in this
     * bean.
     */
    public void setFileArray(ArrayList<FileCollectInfoBean> fileArray) {
        this.fileArray = fileArray;
    }
}
