/*
 * Holds one visit record with its date, id, department and list of disease names, plus a flag for
 * selection in a list. Accessors only store and return values.
 */
package com.company.linquan.nurse.bean;

import java.util.ArrayList;

/**
 * One hospital visit with its diagnoses (diseaseNameList). isSelected is local selection state.
 */
public class HosDiagnosisBean {
    private String visitdate;
    private String admid;
    private String departName;
    private ArrayList<String> diseaseNameList;
    /**
     * This is a primitive, so it is false on a new instance. The isSelected()/setSelected() pair
     * names the JavaBeans property "selected" rather than the field name.
     */
    private boolean isSelected;

    public String getAdmid() {
        return admid;
    }

    public String getDepartName() {
        return departName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this bean.
     * It is null until set.
     */
    public ArrayList<String> getDiseaseNameList() {
        return diseaseNameList;
    }

    public String getVisitdate() {
        return visitdate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAdmid(String admid) {
        this.admid = admid;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setDiseaseNameList(ArrayList<String> diseaseNameList) {
        this.diseaseNameList = diseaseNameList;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setVisitdate(String visitdate) {
        this.visitdate = visitdate;
    }
}
