/*
 * Groups a department's id, name and row value with a list of DocBean entries in a mutable holder.
 */
package com.company.linquan.nurse.bean;

import java.util.ArrayList;

public class DeptBean {
    private String deptId;
    private String deptName;
    private String deptRow;
    /**
     * The setter stores the given list itself and the getter hands back that same list. Changes
     * made through either reference show on both, and the field is null until it is set.
     */
    private ArrayList<DocBean> docArray;

    public String getDeptId()
    {
        return this.deptId;
    }

    public String getDeptName()
    {
        return this.deptName;
    }

    public String getDeptRow()
    {
        return this.deptRow;
    }

    public ArrayList<DocBean> getDocArray()
    {
        return this.docArray;
    }

    public void setDeptId(String deptId)
    {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName)
    {
        this.deptName = deptName;
    }

    public void setDeptRow(String deptRow)
    {
        this.deptRow = deptRow;
    }

    public void setDocArray(ArrayList<DocBean> docArray)
    {
        this.docArray = docArray;
    }
}
