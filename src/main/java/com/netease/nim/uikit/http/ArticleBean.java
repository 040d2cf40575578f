/*
 * Holds one article, group or share record as strings plus a local flag, with getters and setters
 * and no logic.
 */
package com.netease.nim.uikit.http;

/**
 * A health-education article, an article group (groupId/groupName) or a share record, as the
 * health-education calls return them. clicked is local list state.
 */
public class ArticleBean {
    private String id;
    /**
     * Which fields are set depends on the record kind, and any field a reply lacks stays null. For
     * example, a group record may carry only groupId and groupName.
     */
    private String groupId;
    private String groupName;
    private String title;
    private String publishManName;
    private String createTime;
    /**
     * Kept as a URL string; nothing here loads or checks it.
     */
    private String imgUrl;
    private String partContent;
    /**
     * content and partContent are separate fields; setting one leaves the other unchanged.
     */
    private String content;
    private String patientName;
    /**
     * Starts false for each new bean. Gson fills it from a JSON key "isClicked", while the
     * accessors are named isClicked and setClicked.
     */
    private boolean isClicked;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPartContent() {
        return partContent;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPublishManName() {
        return publishManName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * Flips only this bean's flag. Other beans in the same list keep theirs, so clearing them is
     * up to the caller.
     */
    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPartContent(String partContent) {
        this.partContent = partContent;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPublishManName(String publishManName) {
        this.publishManName = publishManName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
