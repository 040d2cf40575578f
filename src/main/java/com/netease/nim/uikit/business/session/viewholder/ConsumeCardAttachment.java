/*
 * Represents a consumption bill card: service name and link, nurse name and title, service,
 * traffic, consumable and total fees, and a list of consumed items as ConsumeBean objects.
 * packData puts each value under its wire key and keeps the list as Java objects, which fastjson
 * serializes when the parser turns the whole attachment into text. parseData reads the same keys
 * back and rebuilds the list element by element. Fees stay strings throughout, and nothing here
 * computes totalFee from the other fees or checks it against them.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.http.ConsumeBean;

import java.util.ArrayList;

import com.alibaba.fastjson.JSON;

public class ConsumeCardAttachment extends CustomAttachment {

    private final String SERVICE_NAME = "serviceName";
    private final String SERVICE_URL = "serviceUrl";
    private final String NURSE_NAME = "nurseName";
    private final String NURSE_TITLE = "academicTitleName";
    private final String SERVICE_FEE = "serviceFee";
    private final String TRANS_FEE = "trafficFee";
    private final String TOTAL_FEE = "totalFee";
    private final String CONS_LIST = "consList";
    private final String CONS_FEE = "consumableFee";

    private String serviceName;
    private String serviceUrl;
    private String nurseName;
    private String academicTitleName;
    private String serviceFee;
    private String trafficFee;
    private String totalFee;
    private String consumableFee;
    /**
     * Null until parseData or setConsList runs; after parseData it is never null, at worst empty.
     */
    private ArrayList<ConsumeBean> consList;


    public ConsumeCardAttachment() {
        super(CustomAttachmentType.ConsumeCard);
    }

    public String getAcademicTitleName() {
        return academicTitleName;
    }

    public ArrayList<ConsumeBean> getConsList() {
        return consList;
    }

    public String getConsumableFee() {
        return consumableFee;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getTrafficFee() {
        return trafficFee;
    }


    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(SERVICE_NAME, this.serviceName);
        data.put(SERVICE_URL, this.serviceUrl);
        data.put(NURSE_NAME, this.nurseName);
        data.put(NURSE_TITLE, this.academicTitleName);
        data.put(SERVICE_FEE, this.serviceFee);
        data.put(TRANS_FEE, this.trafficFee);
        data.put(TOTAL_FEE, this.totalFee);
        data.put(CONS_FEE, this.consumableFee);
        // The list is placed in the map by reference, so changes made to it through getConsList
        // before the card is serialized show up in the sent text.
        data.put(CONS_LIST, this.consList);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        this.serviceName = data.getString(SERVICE_NAME);
        this.serviceUrl = data.getString(SERVICE_URL);
        this.nurseName = data.getString(NURSE_NAME);
        this.academicTitleName = data.getString(NURSE_TITLE);
        this.serviceFee = data.getString(SERVICE_FEE);
        this.trafficFee = data.getString(TRANS_FEE);
        this.totalFee = data.getString(TOTAL_FEE);
        this.consumableFee = data.getString(CONS_FEE);
        // A fresh list replaces any earlier one, so a card with no consList key parses to an empty
        // list rather than null.
        this.consList = new ArrayList<>();
        JSONArray jsonArray = data.getJSONArray(CONS_LIST);
        if (jsonArray != null) {
            for (int j = 0; j < jsonArray.size(); j++) {
                // Each element is turned back into JSON text and bound to ConsumeBean by fastjson
                // through matching property names; for an array of two item objects the loop runs
                // twice and appends two beans in the same order.
                String childjsonArray = String.valueOf(jsonArray.get(j));
                ConsumeBean bean = JSON.parseObject(childjsonArray, ConsumeBean.class);
                consList.add(bean);
            }
        }
    }

    public void setAcademicTitleName(String academicTitleName) {
        this.academicTitleName = academicTitleName;
    }

    public void setConsList(ArrayList<ConsumeBean> consList) {
        this.consList = consList;
    }

    public void setConsumableFee(String consumableFee) {
        this.consumableFee = consumableFee;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setTrafficFee(String trafficFee) {
        this.trafficFee = trafficFee;
    }


}
