/*
 * Plain data holder for one group announcement: the text with its group id, a name, a head image
 * URL, a member's name and role, and the publish time, all Strings behind getters and setters with
 * no checks.
 */
package com.netease.nim.uikit.common.bean;

public class GroupAnnouncementBean {
    private String groupId;//群号
    private String name;
    private String headUrl;
    private String announcement;
    private String memberName;
    private String memberRole;
    /**
     * Kept as a String, so nothing here parses or validates the time; JSONGroupAnnouncement
     * carries this bean and GroupInfoInterface.reloadAnnouncement receives it.
     */
    private String publishTime;

    public String getAnnouncement() {
        return announcement;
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

    public String getPublishTime() {
        return publishTime;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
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

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
