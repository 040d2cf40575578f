package com.netease.nim.uikit.http;

import java.io.Serializable;

/**
 * A nursing consumable: name, specification, unit price and the count used. selected is local
 * list state. Serializable, as it is passed in Bundles and in chat card payloads.
 */
public class ConsumeBean implements Serializable {
    private String consumableName;
    private String standard;
    private double price;
    private int consNumber;
    private boolean isSelected;

    public int getConsNumber() {
        return consNumber;
    }

    public String getConsumableName() {
        return consumableName;
    }

    public double getPrice() {
        return price;
    }

    public String getStandard() {
        return standard;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setConsNumber(int consNumber) {
        this.consNumber = consNumber;
    }

    public void setConsumableName(String consumableName) {
        this.consumableName = consumableName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
