/*
 * Holds one questionnaire question together with the details of the template it belongs to, plus a
 * show flag the caller can toggle. The question fields, the template fields and the list of
 * QuestionnaireOptionsBean answer choices are all read and written through plain getters and
 * setters with no checks or conversions. Codes such as question type and the required flag are
 * Strings, so callers compare them with equals rather than as numbers. The show flag is the only
 * field that is not a reference, so it alone starts with a value, false, instead of null.
 */
package com.netease.nim.uikit.http;

import java.util.ArrayList;

//调查问卷的 详情列表实体类
public class QuestionnaireTemplateBean {

    private String id;//	id	number
    private String templateId;//	模板id	number
    private String questionId;//	问题id	string
    private String questionNum;//	题号	string
    private String options;//	可选答案	string	@from:checkbox,select,radio
    /**
     * Required reads as "1"; a null or any other text matches neither "0" nor "1", so the caller
     * has to choose how to treat it.
     */
    private String isMustWrite;//	是否必填	string	@enum:0 非必填,1 必填
    private String textRowNum;//	文本框行数	string
    private String isValid;//	是否删除	string	@enum:1 可用,0 已删除
    private String createTime;//	创建时间	string	时间戳
    private String questionContent;//	题目内容	string
    private String typeSetting;//	题型设置	string
    private String questionType;//	问题类型	string	@enum:1 判断,2 单选,3 复选,4 多选框,5 文本框

    /**
     * These four fields describe the template as a whole, yet they sit on the same bean as the
     * per-question fields above.
     */
    private String title;//	模板标题	string
    private String titleCount;//	题目总数	string
    private String publishManName;//	发布人名称	string
    private String questType;//	问卷类型	string	@enum:1 系统,2 自定义

    /**
     * Answer choices for this question, stored and returned by reference, and null until
     * setOptionsArray runs.
     */
    private ArrayList<QuestionnaireOptionsBean> optionsArray;

    /**
     * A primitive boolean, so it starts false and can never be null, unlike every other field
     * here; only setShow changes it.
     */
    private boolean isShow;


    public String getId() {
        return id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public String getOptions() {
        return options;
    }

    public String getIsMustWrite() {
        return isMustWrite;
    }

    public String getTextRowNum() {
        return textRowNum;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getTypeSetting() {
        return typeSetting;
    }

    public String getQuestionType() {
        return questionType;
    }

    public ArrayList<QuestionnaireOptionsBean> getOptionsArray() {
        return optionsArray;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleCount() {
        return titleCount;
    }

    public String getPublishManName() {
        return publishManName;
    }

    public String getQuestType() {
        return questType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setIsMustWrite(String isMustWrite) {
        this.isMustWrite = isMustWrite;
    }

    public void setTextRowNum(String textRowNum) {
        this.textRowNum = textRowNum;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setTypeSetting(String typeSetting) {
        this.typeSetting = typeSetting;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setOptionsArray(ArrayList<QuestionnaireOptionsBean> optionsArray) {
        this.optionsArray = optionsArray;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleCount(String titleCount) {
        this.titleCount = titleCount;
    }

    public void setPublishManName(String publishManName) {
        this.publishManName = publishManName;
    }

    public void setQuestType(String questType) {
        this.questType = questType;
    }

    /**
     * The getter and setter follow the isX/setX pattern for a boolean, so JavaBeans introspection
     * names this property show, not isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
