package com.company.linquan.nurse.bean;

/**
 * One option of a dictionary list (e.g. academic titles): id, its code (sysCode) and the shown
 * text (idVal).
 */
public class SelectDataBean {
    private String id;
    private String idVal;
    private String sysCode;

    public String getId() {
        return id;
    }

    public String getIdVal() {
        return idVal;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdVal(String idVal) {
        this.idVal = idVal;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }
}
