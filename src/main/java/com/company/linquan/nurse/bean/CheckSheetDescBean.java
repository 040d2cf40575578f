/*
 * Holds the full text of one check report as sixteen String properties, each with a plain getter
 * and setter and no checks or conversions. Any field that is never set stays null, so a screen
 * that shows them must allow for null.
 */
package com.company.linquan.nurse.bean;

/**
 * The detail of one check sheet: the patient, the item and departments, the findings
 * (examDescEx), the conclusion (resultDescEx), the diagnosis, and who verified and issued it when.
 */
public class CheckSheetDescBean {
    private String reportSubTitle;
    private String patName;
    /**
     * Sex and age are free text; age is not a number, so any arithmetic on it needs parsing first.
     */
    private String sex;
    private String age;
    /**
     * studyId and regNo are identifiers kept as strings, so a value such as "007" keeps its
     * leading zeros.
     */
    private String studyId;
    private String regNo;
    private String itemDesc;
    /**
     * admDept and examDept are separate plain names; neither is derived from the other.
     */
    private String admDept;
    private String examDept;
    /**
     * issueDoc pairs with issueDate and verifyDoc with verifyDate; each is set on its own, so
     * nothing keeps a doctor and its date in step.
     */
    private String issueDoc;
    private String verifyDoc;
    /**
     * examDescEx holds the findings and resultDescEx the conclusion; both are long text passed
     * through unchanged.
     */
    private String examDescEx;
    private String resultDescEx;
    private String diagnosis;
    /**
     * Both dates are strings in whatever form they were set; this class does no parsing or
     * formatting.
     */
    private String verifyDate;
    private String issueDate;

    public String getAdmDept() {
        return admDept;
    }

    public String getAge() {
        return age;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getExamDept() {
        return examDept;
    }

    public String getExamDescEx() {
        return examDescEx;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssueDoc() {
        return issueDoc;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getPatName() {
        return patName;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getReportSubTitle() {
        return reportSubTitle;
    }

    public String getResultDescEx() {
        return resultDescEx;
    }

    public String getSex() {
        return sex;
    }

    public String getStudyId() {
        return studyId;
    }

    public String getVerifyDate() {
        return verifyDate;
    }

    public String getVerifyDoc() {
        return verifyDoc;
    }

    public void setAdmDept(String admDept) {
        this.admDept = admDept;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setExamDept(String examDept) {
        this.examDept = examDept;
    }

    public void setExamDescEx(String examDescEx) {
        this.examDescEx = examDescEx;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssueDoc(String issueDoc) {
        this.issueDoc = issueDoc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setReportSubTitle(String reportSubTitle) {
        this.reportSubTitle = reportSubTitle;
    }

    public void setResultDescEx(String resultDescEx) {
        this.resultDescEx = resultDescEx;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public void setVerifyDate(String verifyDate) {
        this.verifyDate = verifyDate;
    }

    public void setVerifyDoc(String verifyDoc) {
        this.verifyDoc = verifyDoc;
    }
}
