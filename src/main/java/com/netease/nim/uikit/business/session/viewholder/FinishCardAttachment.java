/*
 * Carries a finished recipe's id, image link, signing status, review remark and a list of
 * uniqueIdCa strings as a custom attachment. Its keys and parsing match RecipeCardAttachment field
 * for field. Only the type code, FinishCard, differs, and that code is what CustomAttachParser
 * uses to tell the two apart.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FinishCardAttachment extends CustomAttachment {
    private final String RP_ID = "recipeId";
    private final String RP_URL = "imgUrl";
    private final String RP_STATUS = "signStatus";
    private final String RP_CHECK_REMARK = "checkRemark";
    private final String RP_UID_CA = "uniqueIdCa";

    private String recipeId;
    private String imgUrl;
    private String signStatus;
    private String checkRemark;
    private ArrayList<String> uniqueIdCa;


    public FinishCardAttachment() {
        super(CustomAttachmentType.FinishCard);
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public ArrayList<String> getUniqueIdCa() {
        return uniqueIdCa;
    }


    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(RP_ID, this.recipeId);
        data.put(RP_URL, this.imgUrl);
        data.put(RP_STATUS, this.signStatus);
        data.put(RP_CHECK_REMARK, this.checkRemark);
        data.put(RP_UID_CA, this.uniqueIdCa);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        this.recipeId = data.getString(RP_ID);
        this.imgUrl = data.getString(RP_URL);
        this.signStatus = data.getString(RP_STATUS);
        this.checkRemark = data.getString(RP_CHECK_REMARK);
        // getJSONArray returns null for a missing key. String.valueOf then gives the text null,
        // which Gson reads as a null list, so in that case uniqueIdCa ends up null rather than
        // empty.
        String jsonArray = String.valueOf(data.getJSONArray(RP_UID_CA));

        // The anonymous TypeToken subclass keeps the generic List<String> type at run time, so
        // Gson builds a list of strings; Gson's default List implementation is ArrayList, which
        // fits the field's type.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        this.uniqueIdCa = gson.fromJson(jsonArray, type);
    }


    public void setCheckRemark(String checkRemark) {
        this.checkRemark = checkRemark;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setUniqueIdCa(ArrayList<String> uniqueIdCa) {
        this.uniqueIdCa = uniqueIdCa;
    }

}
