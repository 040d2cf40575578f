/*
 * Carries a health education item as a custom attachment: an image link, a title, body text and an
 * item id. packData writes the four strings under their keys and parseData reads them back by the
 * same keys.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONObject;

public class HealthEduAttachment extends CustomAttachment {
    private final String HEALTH_IMG = "image";
    private final String HEALTH_TITLE = "title";
    private final String HEALTH_CONTENT = "content";
    private final String HEALTH_EDU_ID = "eduId";


    private String image;
    private String title;
    private String content;
    private String eduId;


    public HealthEduAttachment() {
        super(CustomAttachmentType.HealthEduCard);
    }

    public String getContent() {
        return content;
    }

    public String getEduId() {
        return eduId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }


    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(HEALTH_IMG, this.image);
        data.put(HEALTH_TITLE, this.title);
        data.put(HEALTH_CONTENT, this.content);
        data.put(HEALTH_EDU_ID, this.eduId);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Each getString yields null for an absent key, so a card that sends only a title parses
        // without error and leaves image, content and eduId null.
        this.image = data.getString(HEALTH_IMG);
        this.title = data.getString(HEALTH_TITLE);
        this.content = data.getString(HEALTH_CONTENT);
        this.eduId = data.getString(HEALTH_EDU_ID);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
