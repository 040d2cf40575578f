/*
 * A plain holder for one group chat's details as the server sends them, with a getter and a setter
 * for each of its ten fields and no checks or conversions. Every value, counts and times included,
 * is kept as a String.
 */
package com.netease.nim.uikit.common.bean;

/**
 * A doctor-patient group chat: group id, name, head picture, announcement, owner, member count,
 * creation time, and the asking member's own name and role in it (memberRole 1 owner, 2
 * manager, 3 member).
 */
public class DocPatGroupBean {
    /**
     * Every field starts null and stays so until its setter runs or a parser fills it.
     */
    private String groupId;
    private String name;
    private String headUrl;
    private String announcement;
    private String publishTime;
    private String ownerName;
    /**
     * A count kept as text, so it has to be parsed before any arithmetic and may be null.
     */
    private String currentMemberNum;
    private String createTime;
    private String memberName;
    /**
     * Stored as text, so a role test compares strings, e.g. "1".equals(getMemberRole()), not the
     * number 1.
     */
    private String memberRole;

    public String getAnnouncement() {
        return announcement;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentMemberNum() {
        return currentMemberNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberRole() {
        return memberRole;
    }

    public String getName() {
        return name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentMemberNum(String currentMemberNum) {
        this.currentMemberNum = currentMemberNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
