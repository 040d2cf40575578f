package com.company.linquan.nurse.bean;

import java.util.ArrayList;

/**
 * An inquiry (one consultation of a visit): whether it is the patient's first visit, the
 * repeat-visit certificate state (subseqVisitCert "2" = the earlier diagnoses are carried over)
 * and those diagnoses.
 */
public class InquiryBean {
    private String inquiryId;
    private String isFirstVisit;
    private String subseqVisitCert;
    private ArrayList<DiseaseBean> diagnosisArray;

    public ArrayList<DiseaseBean> getDiagnosisArray() {
        return diagnosisArray;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public String getIsFirstVisit() {
        return isFirstVisit;
    }

    public String getSubseqVisitCert() {
        return subseqVisitCert;
    }

    public void setDiagnosisArray(ArrayList<DiseaseBean> diagnosisArray) {
        this.diagnosisArray = diagnosisArray;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setIsFirstVisit(String isFirstVisit) {
        this.isFirstVisit = isFirstVisit;
    }

    public void setSubseqVisitCert(String subseqVisitCert) {
        this.subseqVisitCert = subseqVisitCert;
    }
}
