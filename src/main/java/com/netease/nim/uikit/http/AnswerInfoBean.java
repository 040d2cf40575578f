/*
 * Holds one question's fields as strings plus its option list, with no logic beyond getters and
 * setters.
 */
package com.netease.nim.uikit.http;

import java.util.ArrayList;

/**
 * One question of a questionnaire with its answer: number, type, content, whether it must be
 * answered, the answer text (options) or the option list, the layout columns (typeSetting) and
 * the date/time format of date answers.
 */
public class AnswerInfoBean {
    private String questionNum;
    private String questionType;
    private String questionContent;
    /**
     * A flag kept as text. Nothing here turns it into a boolean, so callers compare the string
     * value themselves.
     */
    private String isMustWrite;
    /**
     * Independent of optionsArray; setting one does not update the other.
     */
    private String options;
    private String typeSetting;
    /**
     * Stored as given; nothing in this class parses or applies the pattern.
     */
    private String timeFormat;
    /**
     * Null until set. The getter returns this list itself, so edits made through it change the
     * question.
     */
    private ArrayList<QuestionnaireOptionsBean> optionsArray;

    public String getIsMustWrite() {
        return isMustWrite;
    }

    public String getOptions() {
        return options;
    }

    public ArrayList<QuestionnaireOptionsBean> getOptionsArray() {
        return optionsArray;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getTypeSetting() {
        return typeSetting;
    }

    public void setIsMustWrite(String isMustWrite) {
        this.isMustWrite = isMustWrite;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setOptionsArray(ArrayList<QuestionnaireOptionsBean> optionsArray) {
        this.optionsArray = optionsArray;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTypeSetting(String typeSetting) {
        this.typeSetting = typeSetting;
    }
}
