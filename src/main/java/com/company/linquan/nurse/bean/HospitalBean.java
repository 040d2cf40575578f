/*
 * Holds an entry's text values plus a boolean selection flag, each reached through a getter and
 * setter with no validation or derived data.
 */
package com.company.linquan.nurse.bean;

public class HospitalBean {
    private String address;
    private String doctorId;
    private String doctorMobile;
    private String doctorName;
    private String id;
    /**
     * isSelected is the only non-String field and defaults to false; its accessors are
     * isSelected() and setSelected(), so under JavaBean naming the property is selected, not
     * isSelected.
     */
    private boolean isSelected;
    private String thisName;

    public String getAddress() {
        return address;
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

    public String getId() {
        return id;
    }

    public String getThisName() {
        return thisName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Assigns without this. because the parameter name differs from the field name.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setThisName(String thisName) {
        this.thisName = thisName;
    }
}
