/*
 * Carries a group announcement, the sender's member role and the group id as a custom attachment.
 * packData writes the three strings to a JSON object and parseData reads them back under the same
 * three keys.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONObject;

public class AnnouncementCardAttachment extends CustomAttachment {

    private final String ANNOUNCEMENT = "announcement";
    private final String MEMBER_ROLE = "memberRole";
    private final String GROUP_ID = "groupId";

    private String announcement;
    private String memberRole;
    private String groupId;


    public AnnouncementCardAttachment() {
        super(CustomAttachmentType.AnnouncementCard);
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMemberRole() {
        return memberRole;
    }


    /**
     * Null fields are still put into the map; fastjson leaves null values out of its text output
     * by default, so unset fields do not appear in the sent message.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(ANNOUNCEMENT, this.announcement);
        data.put(MEMBER_ROLE, this.memberRole);
        data.put(GROUP_ID, this.groupId);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        this.announcement = data.getString(ANNOUNCEMENT);
        this.memberRole = data.getString(MEMBER_ROLE);
        this.groupId = data.getString(GROUP_ID);
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }


}
