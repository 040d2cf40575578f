/*
 * Describes one row of a member list, either a character row or a data row according to item_type.
 * It holds the member's group, account, role, mute, department, title, sex and visit fields
 * together with selection and clickability flags. The full constructor derives the sort key
 * item_en from memberName through CharacterParser.getSelling, upper-cased and trimmed, and
 * prefixes '#' to any key that is not purely A to Z. The no-argument constructor skips that step,
 * so such beans are filled through setters.
 */
package com.netease.nim.uikit.common.bean;

import com.netease.nim.uikit.common.util.CharacterParser;

public class GroupMemberBean {
    /**
     * A bean built with the no-argument constructor starts with item_type 0, which is
     * TYPE_CHARACTER, until setItem_type changes it.
     */
    public static final int TYPE_CHARACTER = 0;
    public static final int TYPE_DATA = 1;

    /**
     * This default only holds for the no-argument constructor, because the full constructor
     * overwrites it.
     */
    private boolean canClick = true;
    private int item_type;// 0 character, 1，data
    private String item_en;
    private String id;//id
    private String groupId;//群号
    private String memberId;//成员id
    private String memberAccount;//用户账号
    private String memberName;
    private String memberRole;
    /**
     * Mute state is a String, not a boolean, so the code here fixes no set of allowed values.
     */
    private String isMute;//禁言与否
    private String memberType;
    private String headUrl;
    private String departmentName;
    private String docTitle;
    private String sex;
    private String visitAge;
    private String visitName;
    private boolean isSelected;// whether or not being selected

    /**
     * Parameter order differs from field order (memberName first, sex before docTitle), and
     * fourteen of the seventeen parameters are Strings, so swapped arguments compile silently.
     */
    public GroupMemberBean(String memberName, String id, String groupId, String memberId,
                           String memberAccount, String memberRole, String isMute,
                           String memberType, String headUrl, String departmentName,
                           String sex, String docTitle, String visitAge, String visitName, boolean isSelected,
                           boolean canClick, int item_type) {
        super();
        CharacterParser instance = CharacterParser.getInstance();

        this.item_type = item_type;
        this.id = id;
        this.groupId = groupId;
        this.memberId = memberId;
        this.memberAccount = memberAccount;
        this.memberName = memberName;
        this.memberRole = memberRole;
        this.isMute = isMute;
        this.memberType = memberType;
        this.headUrl = headUrl;
        this.departmentName = departmentName;
        this.sex = sex;
        this.docTitle = docTitle;
        this.visitAge = visitAge;
        this.visitName = visitName;
        this.isSelected = isSelected;
        this.canClick = canClick;
        // Example: if getSelling returns "li", the key becomes "LI"; trim runs after toUpperCase
        // and removes only outer whitespace, so inner spaces stay.
        item_en = instance.getSelling(memberName).toUpperCase().trim();
        // matches needs the whole key to be one or more letters A to Z, so "ZHANG SAN" (inner
        // space) becomes "#ZHANG SAN", "3A" becomes "#3A" and an empty key becomes "#".
        if (!item_en.matches("[A-Z]+")) {
            item_en = "#" + item_en;
        }
    }

    /**
     * Leaves item_en null and isSelected false, so code that groups by item_en needs setItem_en
     * first.
     */
    public GroupMemberBean() {
        super();
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getIsMute() {
        return isMute;
    }

    public String getItem_en() {
        return item_en;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberRole() {
        return memberRole;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getSex() {
        return sex;
    }

    public String getVisitAge() {
        return visitAge;
    }

    public String getVisitName() {
        return visitName;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMute(String isMute) {
        this.isMute = isMute;
    }

    public void setItem_en(String item_en) {
        this.item_en = item_en;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Does not recompute item_en, so the sort key keeps the value derived from the name given to
     * the constructor.
     */
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setVisitAge(String visitAge) {
        this.visitAge = visitAge;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }
}
