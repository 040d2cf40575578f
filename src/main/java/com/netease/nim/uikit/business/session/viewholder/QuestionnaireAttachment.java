/*
 * Moves the questionnaire card's title, content and template id between the message and its JSON:
 * packData writes the three fields under their key constants and parseData reads the same keys
 * back. The setters fill an outgoing card and the getters read a parsed one.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONObject;

/**
 * Payload of the questionnaire card (type 12): title, description and the template id the card
 * opens, all plain strings.
 */
public class QuestionnaireAttachment extends CustomAttachment {
    /**
     * Shared by packData and parseData; a key changed on one side only reads back as null.
     */
    private final String QUESTION_TITLE = "title";
    private final String QUESTION_CONTENT = "content";
    private final String QUESTION_TEMPLATE_ID = "templateId";

    private String title;
    private String content;
    private String templateId;

    /**
     * Fixes the card type as QuestionnaireCard; the fields start null.
     */
    public QuestionnaireAttachment() {
        super(CustomAttachmentType.QuestionnaireCard);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTemplateId() {
        return templateId;
    }

    @Override
    public JSONObject packData() {
        // Built anew on each call from the current field values.
        JSONObject data = new JSONObject();
        data.put(QUESTION_TITLE, this.title);
        data.put(QUESTION_CONTENT, this.content);
        data.put(QUESTION_TEMPLATE_ID, this.templateId);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Absent keys read back as null.
        this.title = data.getString(QUESTION_TITLE);
        this.content = data.getString(QUESTION_CONTENT);
        this.templateId = data.getString(QUESTION_TEMPLATE_ID);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
