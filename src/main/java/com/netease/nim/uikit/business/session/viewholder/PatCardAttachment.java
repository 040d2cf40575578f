/*
 * Moves the patient card's six strings between the message and its JSON: packData writes each
 * field under its key constant, and parseData reads the same keys back into the fields. An
 * outgoing card is filled through the setters before packing, and a received card is read through
 * the getters after parsing. The card type is fixed by the constructor.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONObject;

/**
 * Payload of the patient card (type 7): the patient and the consult (inquiry) the card opens, all
 * kept as strings. Uses the same JSON keys as the advice card.
 */
public class PatCardAttachment extends CustomAttachment {
    /**
     * Each key is used both by packData and by parseData, so renaming one on a single side makes
     * that field come back null after a round trip.
     */
    private final String PAT_ID = "visitid";
    private final String PAT_NAME = "visitname";
    private final String PAT_SEX = "visitsex";
    private final String PAT_AGE = "visitage";
    /**
     * The card's content travels under the key "value", not under a key named after the field.
     */
    private final String PAT_CONTENT = "value";
    private final String PAT_INQUIRYID = "inquiryid";

    private String patid;
    private String patname;
    private String patsex;
    private String patage;
    private String content;
    private String inquiryid;

    /**
     * Hands the PatCard type to CustomAttachment; every field stays null until a setter or
     * parseData fills it.
     */
    public PatCardAttachment() {
        super(CustomAttachmentType.PatCard);
    }

    public String getPatid() {
        return patid;
    }

    public String getPatname() {
        return patname;
    }

    public String getPatsex() {
        return patsex;
    }

    public String getPatage() {
        return patage;
    }

    public String getContent() {
        return content;
    }

    public String getInquiryid() {
        return inquiryid;
    }

    @Override
    public JSONObject packData() {
        // A fresh object on each call, so packing twice gives two independent results reflecting
        // the fields at that moment.
        JSONObject data = new JSONObject();
        data.put(PAT_ID, this.patid);
        data.put(PAT_NAME, this.patname);
        data.put(PAT_SEX, this.patsex);
        data.put(PAT_AGE, this.patage);
        data.put(PAT_CONTENT, this.content);
        data.put(PAT_INQUIRYID, this.inquiryid);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // A missing key leaves its field null.
        this.patid = data.getString(PAT_ID);
        // Each getString is independent, so a reply carrying only some keys fills those fields and
        // leaves the rest null.
        this.patname = data.getString(PAT_NAME);
        this.patsex = data.getString(PAT_SEX);
        this.patage = data.getString(PAT_AGE);
        this.content = data.getString(PAT_CONTENT);
        this.inquiryid = data.getString(PAT_INQUIRYID);
    }

    public void setPatid(String patid) {
        this.patid = patid;
    }

    public void setPatname(String patname) {
        this.patname = patname;
    }

    public void setPatsex(String patsex) {
        this.patsex = patsex;
    }

    public void setPatage(String patage) {
        this.patage = patage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInquiryid(String inquiryid) {
        this.inquiryid = inquiryid;
    }
}
