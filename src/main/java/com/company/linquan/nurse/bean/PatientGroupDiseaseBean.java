package com.company.linquan.nurse.bean;

import java.util.ArrayList;

/**
 * A disease group of patients: the ICD code and name, how many patients it holds (rowCount) and
 * the patients loaded so far.
 */
public class PatientGroupDiseaseBean {
    private String icdid;
    private String icdname;
    private String rowCount;
    /**
     * Filled by the screen when the group is opened.
     */
    private ArrayList<PatientBean> patientList;

    public String getIcdid() {
        return icdid;
    }

    public String getIcdname() {
        return icdname;
    }

    public ArrayList<PatientBean> getPatientList() {
        return patientList;
    }

    public String getRowCount() {
        return rowCount;
    }

    public void setIcdid(String icdid) {
        this.icdid = icdid;
    }

    public void setIcdname(String icdname) {
        this.icdname = icdname;
    }

    public void setPatientList(ArrayList<PatientBean> patientList) {
        this.patientList = patientList;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }
}
