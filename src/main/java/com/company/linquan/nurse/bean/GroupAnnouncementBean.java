/*
 * Holds one announcement's values as plain String properties, each set and read through a matching
 * setter and getter with no validation or derived data; every property reads as null until set.
 */
package com.company.linquan.nurse.bean;

public class GroupAnnouncementBean {
    private String announcement;
    private String groupId;
    private String headUrl;
    private String memberName;
    private String memberRole;
    private String name;
    /**
     * publishTime is kept as text, so sorting or comparing announcements by time means parsing it
     * first; ordering the raw strings only matches time order if their format allows it.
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
