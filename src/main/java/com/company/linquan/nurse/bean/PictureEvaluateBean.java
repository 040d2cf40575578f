/*
 * Holds one evaluation entry as plain mutable state: nine text fields plus a selection flag, each
 * read and written only through its own getter and setter. Nothing here validates, converts or
 * derives a value, so whatever a setter receives is exactly what the matching getter later
 * returns.
 */
package com.company.linquan.nurse.bean;

public class PictureEvaluateBean {

    private String content;
    private String createTime;
    private String headUrl;
    /**
     * score and typeCount are held as Strings, so any arithmetic or sorting on them needs the
     * caller to parse them first, and a null or non-numeric value is stored and returned
     * unchanged.
     */
    private String score;
    private String typeCount;
    private String typeName;
    private String nikeName;
    private String patientHeadUrl;
    private String patientName;

    /**
     * The only non-text field; it starts false for each new instance until setSelected is called.
     */
    private boolean isSelected;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getPatientHeadUrl() {
        return patientHeadUrl;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getScore() {
        return score;
    }

    public String getTypeCount() {
        return typeCount;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The boolean accessor pair is isSelected and setSelected, so by the JavaBeans naming
     * convention the property is called selected rather than isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setPatientHeadUrl(String patientHeadUrl) {
        this.patientHeadUrl = patientHeadUrl;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTypeCount(String typeCount) {
        this.typeCount = typeCount;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
