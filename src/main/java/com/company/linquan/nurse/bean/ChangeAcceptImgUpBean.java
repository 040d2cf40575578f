package com.company.linquan.nurse.bean;

import java.util.ArrayList;

/**
 * The accepting side of an upward referral: the pictures sent with it and the remark.
 */
public class ChangeAcceptImgUpBean {
    private ArrayList<FileCollectInfoBean> picTable;
    private String toRemark;

    public ArrayList<FileCollectInfoBean> getPicTable() {
        return picTable;
    }

    public String getToRemark() {
        return toRemark;
    }

    public void setPicTable(ArrayList<FileCollectInfoBean> picTable) {
        this.picTable = picTable;
    }

    public void setToRemark(String toRemark) {
        this.toRemark = toRemark;
    }
}
