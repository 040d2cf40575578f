/*
 * Carries a diagnosis name tied to a recipe id as a custom attachment. packData writes both
 * strings to JSON and parseData reads them back under the same two keys.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONObject;

public class DiagnosisCardAttachment extends CustomAttachment {
    private final String RP_ID = "recipeId";
    private final String DIAGNOSIS_NAME = "diagnosisName";

    private String recipeId;
    private String diagnosisName;



    public DiagnosisCardAttachment() {
        super(CustomAttachmentType.DiagnosisCard);
    }

    public String getDiagnosisName() {
        return diagnosisName;
    }

    public String getRecipeId() {
        return recipeId;
    }


    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(RP_ID, this.recipeId);
        data.put(DIAGNOSIS_NAME, this.diagnosisName);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // A missing key leaves its field null rather than failing, so a card carrying only one of
        // the two values still parses.
        this.recipeId = data.getString(RP_ID);
        this.diagnosisName = data.getString(DIAGNOSIS_NAME);
    }

    public void setDiagnosisName(String diagnosisName) {
        this.diagnosisName = diagnosisName;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

}
