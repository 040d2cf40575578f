package com.netease.nim.uikit.http;

/**
 * A file (picture) attached to a consult.
 */
public class FileCollectInfoBean {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
