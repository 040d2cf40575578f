/*
 * Holds user data in two roles: the static INSTANCE is the app-wide session store, and ordinary
 * instances hold a profile read from a reply. The constructor is the implicit public one, so
 * nothing prevents extra instances, and only values written to INSTANCE can be read through
 * getInstance(). The class copies nothing between the two, so after a profile loads, the caller
 * must set on INSTANCE any field it wants kept there. All values are strings and are not parsed or
 * checked.
 */
package com.company.linquan.nurse.bean;

/**
 * The signed-in user: one shared instance (getInstance()) holds the session that login sets
 * (account id, token, id type); the same type is also the nurse's profile as the server returns
 * it (infoJson: name, head picture, hospital, department, title, real-name state...).
 */
public class UserInfoBean {
    /**
     * accountID, token and idType form the session part; the fields after them form the profile
     * part.
     */
    private String accountID;
    private String token;
    private String idType;
    private String myName;
    private String headUrl;
    private String sex;
    private String idCardNo;
    private String hospitalId;
    private String hospitalName;
    private String departmentId;
    private String departmentName;
    private String academicTitle;
    private String academicTitleName;
    private String workersType;
    /**
     * A date kept as text; no format is imposed here.
     */
    private String docInHosWorkDate;
    private String beGoodAt;
    private String personRemark;
    private String personHonor;
    private String specialty;
    /**
     * isAuthenticat, checkState and checkRemark are raw strings; this class defines no state
     * values and compares none.
     */
    private String isAuthenticat;
    private String checkState;
    private String checkRemark;

    /**
     * Created eagerly during class initialisation, so getInstance() never returns null and always
     * returns this same object.
     */
    private static final UserInfoBean INSTANCE = new UserInfoBean();

    /** The session of the signed-in user (empty until login). */
    public static UserInfoBean getInstance() {
        // Values written here stay until they are overwritten; getInstance() never clears or
        // reloads them, so a new login replaces the old token only through setToken.
        return INSTANCE;
    }

    public String getAcademicTitle() {
        return academicTitle;
    }

    public String getAcademicTitleName() {
        return academicTitleName;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getBeGoodAt() {
        return beGoodAt;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public String getCheckState() {
        return checkState;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDocInHosWorkDate() {
        return docInHosWorkDate;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getIsAuthenticat() {
        return isAuthenticat;
    }

    public String getMyName() {
        return myName;
    }

    public String getPersonHonor() {
        return personHonor;
    }

    public String getPersonRemark() {
        return personRemark;
    }

    public String getSex() {
        return sex;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getToken() {
        return token;
    }

    public String getWorkersType() {
        return workersType;
    }

    public void setAcademicTitle(String academicTitle) {
        this.academicTitle = academicTitle;
    }

    public void setAcademicTitleName(String academicTitleName) {
        this.academicTitleName = academicTitleName;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setBeGoodAt(String beGoodAt) {
        this.beGoodAt = beGoodAt;
    }

    public void setCheckRemark(String checkRemark) {
        this.checkRemark = checkRemark;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDocInHosWorkDate(String docInHosWorkDate) {
        this.docInHosWorkDate = docInHosWorkDate;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIsAuthenticat(String isAuthenticat) {
        this.isAuthenticat = isAuthenticat;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public void setPersonHonor(String personHonor) {
        this.personHonor = personHonor;
    }

    public void setPersonRemark(String personRemark) {
        this.personRemark = personRemark;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    /**
     * On INSTANCE, this replaces the session token for every later reader of getInstance().
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setWorkersType(String workersType) {
        this.workersType = workersType;
    }
}
