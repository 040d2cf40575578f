/*
 * Gson maps the user-card reply onto these fields. Because data is itself typed as JSONMe, any
 * object under "data" is parsed with the same set of fields. Callers therefore reach nested values
 * such as codeUrl, personCard and infoJson through getData() when the server puts them one level
 * down.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.UserInfoBean;
import com.google.gson.annotations.SerializedName;

/**
 * 获取用户名片
 */

public class JSONMe {

    @SerializedName(value = "message")
    private String message;
    private String code, codeUrl, personCard;
    /**
     * Self-typed, so Gson parses the nested object with this same class. The field stays null when
     * the reply has no "data" key.
     */
    private JSONMe data;
    private UserInfoBean infoJson;

    public String getCode() {
        return code;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public JSONMe getData() {
        return data;
    }

    public UserInfoBean getInfoJson() {
        return infoJson;
    }

    public String getMsgBox() {
        return message;
    }

    public String getPersonCard() {
        return personCard;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setData(JSONMe data) {
        this.data = data;
    }

    public void setInfoJson(UserInfoBean infoJson) {
        this.infoJson = infoJson;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setPersonCard(String personCard) {
        this.personCard = personCard;
    }
}
