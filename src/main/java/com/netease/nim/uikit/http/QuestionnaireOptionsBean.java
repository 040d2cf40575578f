/*
 * Holds one answer option of a questionnaire question: its id, display order, text and
 * availability flag, each a String read and written directly through plain getters and setters.
 */
package com.netease.nim.uikit.http;

//调查问卷的 详情列表   选项实体类
public class QuestionnaireOptionsBean {

    private String optionsId;//	选项id	string
    /**
     * As Strings, "10" orders before "2", so sorting by this level needs numeric parsing first.
     */
    private String sortLevel;//	选项显示等级	string
    private String optionContent;//	选项内容	string
    private String status;//	选项状态	string	@enum:0 不可用,1 可用

    public String getOptionsId() {
        return optionsId;
    }

    public String getSortLevel() {
        return sortLevel;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public String getStatus() {
        return status;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setOptionsId(String optionsId) {
        this.optionsId = optionsId;
    }

    public void setSortLevel(String sortLevel) {
        this.sortLevel = sortLevel;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
