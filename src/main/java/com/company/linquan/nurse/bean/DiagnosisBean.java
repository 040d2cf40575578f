/*
 * Carries an inquiry id, a subseqVisitCert string and a list of DiseaseBean entries as one mutable
 * holder with plain accessors.
 */
package com.company.linquan.nurse.bean;

import java.util.ArrayList;

public class DiagnosisBean {
    /**
     * The list is stored and returned as the same object, not a copy, and it is null until
     * setIcdArray is called.
     */
    private ArrayList<DiseaseBean> icdArray;
    private String inquiryId;
    private String subseqVisitCert;

    public ArrayList<DiseaseBean> getIcdArray()
    {
        return this.icdArray;
    }

    public String getInquiryId()
    {
        return this.inquiryId;
    }

    public String getSubseqVisitCert()
    {
        return this.subseqVisitCert;
    }

    public void setIcdArray(ArrayList<DiseaseBean> icdArray)
    {
        this.icdArray = icdArray;
    }

    public void setInquiryId(String inquiryId)
    {
        this.inquiryId = inquiryId;
    }

    public void setSubseqVisitCert(String subseqVisitCert)
    {
        this.subseqVisitCert = subseqVisitCert;
    }
}
