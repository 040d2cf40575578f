package com.company.linquan.nurse.bean;

import java.io.Serializable;

/**
 * A diagnosis (ICD disease). canModify is local state of the diagnosis editor. Serializable, as
 * lists of it go through Intents.
 */
public class DiseaseBean implements Serializable {
    private String icdId;
    private String icdName;
    private boolean canModify;

    public String getIcdId() {
        return icdId;
    }

    public String getIcdName() {
        return icdName;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public void setIcdId(String icdId) {
        this.icdId = icdId;
    }

    public void setIcdName(String icdName) {
        this.icdName = icdName;
    }
}
