/*
 * Holds drugId, drugName, standard, fristPinYin and a separate id, all as strings, each with its
 * own getter and setter.
 */
package com.company.linquan.nurse.bean;

public class DrugBean {
    private String drugId;
    private String drugName;
    private String fristPinYin;
    private String id;
    private String standard;

    /**
     * The accessors are named getDrugID and setDrugID, so JavaBeans introspection sees a property
     * drugID while the field is drugId. The id field is a separate value.
     */
    public String getDrugID()
    {
        return this.drugId;
    }

    public String getDrugName()
    {
        return this.drugName;
    }

    public String getFristPinYin()
    {
        return this.fristPinYin;
    }

    public String getId()
    {
        return this.id;
    }

    public String getStandard()
    {
        return this.standard;
    }

    public void setDrugID(String drugId)
    {
        this.drugId = drugId;
    }

    public void setDrugName(String drugName)
    {
        this.drugName = drugName;
    }

    public void setFristPinYin(String fristPinYin)
    {
        this.fristPinYin = fristPinYin;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setStandard(String standard)
    {
        this.standard = standard;
    }
}
