/*
 * Holds one group as a groupid, a groupname, a docid and a list of DiseaseBean entries, all read
 * and written through plain accessors.
 */
package com.company.linquan.nurse.bean;

import java.util.ArrayList;

public class DiseaseGroupBean {
    /**
     * The lowercase field and accessor names give the bean properties docid, groupid and
     * groupname, so any mapping by name must use that exact case.
     */
    private String docid;
    private ArrayList<DiseaseBean> groupInfoList;
    private String groupid;
    private String groupname;

    public String getDocid()
    {
        return this.docid;
    }

    public ArrayList<DiseaseBean> getGroupInfoList()
    {
        return this.groupInfoList;
    }

    public String getGroupid()
    {
        return this.groupid;
    }

    public String getGroupname()
    {
        return this.groupname;
    }

    public void setDocid(String docid)
    {
        this.docid = docid;
    }

    public void setGroupInfoList(ArrayList<DiseaseBean> groupInfoList)
    {
        this.groupInfoList = groupInfoList;
    }

    public void setGroupid(String groupid)
    {
        this.groupid = groupid;
    }

    public void setGroupname(String groupname)
    {
        this.groupname = groupname;
    }
}
