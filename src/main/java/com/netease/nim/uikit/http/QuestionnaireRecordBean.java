/*
 * Holds one shared questionnaire record: who shared it with whom, which template it uses, whether
 * it has been filled in, its creation and submission times, and the submitted answers. Each field
 * is read and written through a plain getter or setter with no checks, and every scalar value,
 * times and counts included, is a String left for the caller to parse.
 */
package com.netease.nim.uikit.http;

import java.util.ArrayList;

//已填写记录实体类
public class QuestionnaireRecordBean {

    private String shareRecordId;//	id	string
    /**
     * The flag is a String, so a filled-in check compares with "1" using equals; a null flag
     * matches neither "0" nor "1".
     */
    private String isWrite;//	是否填写	string	@enum:0 未填写；1 已填写
    private String templateId;//	模板id	string
    private String patientName;//	共享给谁	string
    private String shareManName;//	谁共享	string
    private String createTime;//	创建时间	string	时间戳
    /**
     * Both times are timestamp text; submitTime is set independently of isWrite, and nothing here
     * ties the two together.
     */
    private String submitTime;//	提交时间	string	时间戳
    private String title;//	模板标题	string
    private String titleCount;//	题目总数	string
    private ArrayList<AnswerInfoBean> answerArray;

    /**
     * Returns the stored answer list itself, or null if setAnswerArray was never called.
     */
    public ArrayList<AnswerInfoBean> getAnswerArray() {
        return answerArray;
    }

    public String getShareRecordId() {
        return shareRecordId;
    }

    public String getIsWrite() {
        return isWrite;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getShareManName() {
        return shareManName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleCount() {
        return titleCount;
    }

    public void setAnswerArray(ArrayList<AnswerInfoBean> answerArray) {
        this.answerArray = answerArray;
    }

    public void setShareRecordId(String shareRecordId) {
        this.shareRecordId = shareRecordId;
    }

    public void setIsWrite(String isWrite) {
        this.isWrite = isWrite;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setShareManName(String shareManName) {
        this.shareManName = shareManName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleCount(String titleCount) {
        this.titleCount = titleCount;
    }
}
