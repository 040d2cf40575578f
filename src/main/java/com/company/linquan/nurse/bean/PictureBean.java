package com.company.linquan.nurse.bean;

/**
 * A certificate picture of the nurse's profile: fileType (which slot) and its URL.
 */
public class PictureBean {
    private String id;
    private String fileType;
    private String fileUrl;

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getId() {
        return id;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(String id) {
        this.id = id;
    }
}
