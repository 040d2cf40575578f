package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.ChangeAcceptImgUpBean;
import com.company.linquan.nurse.bean.ChangeBean;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the upward referral detail call: data holds the referral (infoJson) and its
 * accepting side with images (referralJson).
 */
public class JSONChangeAcceptUp {
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * The object under "data" is parsed with this same class: infoJson and referralJson.
     */
    private JSONChangeAcceptUp data;
    private ChangeBean infoJson;
    private ChangeAcceptImgUpBean referralJson;

    public String getCode() {
        return code;
    }

    public JSONChangeAcceptUp getData() {
        return data;
    }

    public ChangeBean getInfoJson() {
        return infoJson;
    }

    public String getMsgBox() {
        return message;
    }

    public ChangeAcceptImgUpBean getReferralJson() {
        return referralJson;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONChangeAcceptUp data) {
        this.data = data;
    }

    public void setInfoJson(ChangeBean infoJson) {
        this.infoJson = infoJson;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setReferralJson(ChangeAcceptImgUpBean referralJson) {
        this.referralJson = referralJson;
    }
}
