/*
 * Carries a refusal message as a single refuseContent string, packed into and parsed from the
 * attachment's data object under one key. A missing key leaves the text null.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONObject;

public class RefuseCardAttachment extends CustomAttachment {
    private final String REFUSE_CONTENT = "refuseContent";

    private String refuseContent;


    public RefuseCardAttachment() {
        super(CustomAttachmentType.RefuseCard);
    }

    public String getRefuseContent() {
        return refuseContent;
    }


    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(REFUSE_CONTENT, this.refuseContent);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        this.refuseContent = data.getString(REFUSE_CONTENT);
    }

    public void setRefuseContent(String refuseContent) {
        this.refuseContent = refuseContent;
    }
}
