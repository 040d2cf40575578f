/*
 * One bean serves several list shapes. Each shape's fields are independent: a list fills only its
 * own group, and the rest stay null. The no-argument constructor leaves every field at its
 * default, which means item_type 0 (the letter-header value) and a null item_en; only the full
 * constructor computes the sort key. The accessors are plain, and setItem_en can overwrite the
 * computed key without any check.
 */
package com.company.linquan.nurse.bean;

import com.netease.nim.uikit.common.util.CharacterParser;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A doctor or nurse as the doctor lists return it (two endpoint shapes: myname/id/departmentName...
 * and docName/doctorId/deptName/docTitle...), also a duty-roster row (dutyTime, patientCount,
 * patientArray) and an assignable nurse (nurseId, nurseName, nurseRole). A row built with the
 * constructor is an entry of the letter-indexed list: item_type 0 is a letter header, 1 a
 * doctor, and item_en the pinyin sort key of the name. isSelected is local list state.
 */
public class DoctorBean implements Serializable {
    private String myname;
    private String id;
    private String mobile;
    private String departmentid;
    private String departmentName;
    private String academicTitleName;
    private String wyyID;
    private String headurl;
    /**
     * An int, so on any bean whose item_type was never set it is 0, which marks a header row.
     */
    private int item_type;
    /**
     * The sort key is derived once, in the constructor; a later setMyname does not recompute it.
     */
    private String item_en;
    private String docName;
    private String doctorId;
    private String sex;
    private String deptName;
    private String docTitle;
    private String doctorName;
    private String doctorMobile;
    private String doctorSex;
    private String dutyTime;
    private String patientCount;
    private String nurseId;
    private String nurseName;
    private String nurseRole;
    /**
     * In the duty-roster shape, the patients on that duty; null unless set.
     */
    private ArrayList<PatientBean> patientArray;
    private boolean isSelected;

    public DoctorBean() {
    }

    /**
     * A row of the letter-indexed list. item_en is the upper-case pinyin of myname, with "#" in
     * front when it is not all letters A-Z, so such names sort before "A".
     */
    public DoctorBean(String myname, String id, String mobile, String departmentid, String departmentName,
                      String academicTitleName, String wyyID, String headurl, int item_type) {
        this.myname = myname;
        this.id = id;
        this.mobile = mobile;
        this.departmentid = departmentid;
        this.departmentName = departmentName;
        this.academicTitleName = academicTitleName;
        this.wyyID = wyyID;
        this.headurl = headurl;
        this.item_type = item_type;
        // Upper-cases the pinyin from CharacterParser, then trims spaces at both ends. For
        // example, if getSelling returned "li si", the key becomes "LI SI"; the inner space stays.
        item_en = CharacterParser.getInstance().getSelling(myname).toUpperCase().trim();
        // The pattern must match the whole string and needs at least one letter. So "WANG" stays
        // as it is, "LI SI" and "LI3" become "#LI SI" and "#LI3", and an empty key becomes "#".
        if (!item_en.matches("[A-Z]+")) {
            item_en = "#" + item_en;
        }
    }

    public String getAcademicTitleName() {
        return academicTitleName;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorMobile() {
        return doctorMobile;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorSex() {
        return doctorSex;
    }

    public String getDutyTime() {
        return dutyTime;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getId() {
        return id;
    }

    public String getItem_en() {
        return item_en;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMyname() {
        return myname;
    }

    public String getNurseId() {
        return nurseId;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getNurseRole() {
        return nurseRole;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show in this bean.
     */
    public ArrayList<PatientBean> getPatientArray() {
        return patientArray;
    }

    public String getPatientCount() {
        return patientCount;
    }

    public String getSex() {
        return sex;
    }

    public String getWyyID() {
        return wyyID;
    }

    /**
     * Backed by the field isSelected, but exposed as the bean property "selected".
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAcademicTitleName(String academicTitleName) {
        this.academicTitleName = academicTitleName;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorMobile(String doctorMobile) {
        this.doctorMobile = doctorMobile;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorSex(String doctorSex) {
        this.doctorSex = doctorSex;
    }

    public void setDutyTime(String dutyTime) {
        this.dutyTime = dutyTime;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem_en(String item_en) {
        this.item_en = item_en;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public void setNurseRole(String nurseRole) {
        this.nurseRole = nurseRole;
    }

    public void setPatientArray(ArrayList<PatientBean> patientArray) {
        this.patientArray = patientArray;
    }

    public void setPatientCount(String patientCount) {
        this.patientCount = patientCount;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setWyyID(String wyyID) {
        this.wyyID = wyyID;
    }
}
