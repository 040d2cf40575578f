package com.company.linquan.nurse.bean;

/**
 * A file (picture) attached to an order or a referral: its type and URL.
 */
public class FileCollectInfoBean {
    private String fileType;
    private String fileUrl;
    private String picUrl;

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
