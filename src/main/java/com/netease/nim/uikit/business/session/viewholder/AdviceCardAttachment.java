/*
 * Holds the patient and message fields of an advice card and converts them to and from the JSON
 * object nested under the data key of a custom attachment. packData writes each field under its
 * wire key and parseData reads the same keys back, so the two methods must stay in step. All
 * values are kept as strings. A key absent from incoming data leaves its field null.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONObject;

public class AdviceCardAttachment extends CustomAttachment {
    /**
     * Wire keys differ from field names: patid travels as visitid, patname as visitname, and the
     * advice text in content travels as value, not content.
     */
    private final String PAT_ID = "visitid";
    private final String PAT_NAME = "visitname";
    private final String PAT_SEX = "visitsex";
    private final String PAT_AGE = "visitage";
    private final String PAT_CONTENT = "value";
    private final String PAT_INQUIRYID = "inquiryid";

    private String patid;
    private String patname;
    private String patsex;
    private String patage;
    private String content;
    private String inquiryid;


    public AdviceCardAttachment() {
        super(CustomAttachmentType.AdviceCard);
    }

    public String getContent() {
        return content;
    }

    public String getInquiryid() {
        return inquiryid;
    }

    public String getPatage() {
        return patage;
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


    @Override
    public JSONObject packData() {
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
        // fastjson's getString returns null for a missing key and the text form of a non-string
        // value, so a numeric age 35 in the data arrives here as the string 35.
        this.patid = data.getString(PAT_ID);
        this.patname = data.getString(PAT_NAME);
        this.patsex = data.getString(PAT_SEX);
        this.patage = data.getString(PAT_AGE);
        this.content = data.getString(PAT_CONTENT);
        this.inquiryid = data.getString(PAT_INQUIRYID);

    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInquiryid(String inquiryid) {
        this.inquiryid = inquiryid;
    }

    public void setPatage(String patage) {
        this.patage = patage;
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

}
