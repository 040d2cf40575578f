/*
 * Field holder for one questionnaire group row. The group's templates are not held here; a list
 * keeps only the group's id, name, type and count, and toggles isExpanded.
 */
package com.netease.nim.uikit.http;

/**
 * A questionnaire template group: id, name, type and how many templates it holds (total).
 * expanded is local list state.
 */
public class QuestionnaireGroupBean {
    private String groupId;
    private String groupName;
    private String type;
    /**
     * The count is a string, so parse it before comparing or adding.
     */
    private String total;
    /**
     * Starts false, so a freshly built group reads as collapsed until setExpanded(true) is called.
     */
    private boolean isExpanded;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }
}
