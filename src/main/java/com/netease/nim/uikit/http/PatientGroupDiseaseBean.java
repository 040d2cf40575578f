package com.netease.nim.uikit.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One disease group of the patient lists, with its patients. selectedStatus is "0" none, "1"
 * all, "2" some of its patients selected; expanded/selected are local list state. The server
 * spells the disease's keys "icdid"/"icdname", as the company copy of this bean reads them.
 */
public class PatientGroupDiseaseBean {
    @SerializedName(value = "icdId", alternate = "icdid")
    private String icdId;
    @SerializedName(value = "icdName", alternate = "icdname")
    private String icdName;
    private String rowCount;
    private String selectedStatus = "0";
    private ArrayList<PatientBean> patientList;
    private boolean isExpanded;
    private boolean isSelected;

    public String getIcdId() {
        return icdId;
    }

    public String getIcdName() {
        return icdName;
    }

    public ArrayList<PatientBean> getPatientList() {
        return patientList;
    }

    public String getRowCount() {
        return rowCount;
    }

    public String getSelectedStatus() {
        return selectedStatus;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setIcdId(String icdId) {
        this.icdId = icdId;
    }

    public void setIcdName(String icdName) {
        this.icdName = icdName;
    }

    public void setPatientList(ArrayList<PatientBean> patientList) {
        this.patientList = patientList;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSelectedStatus(String selectedStatus) {
        this.selectedStatus = selectedStatus;
    }
}
