/*
 * Gson maps the wallet reply onto these fields. The reply carries four summary amounts (refunded,
 * settled, stay, totalAmount), a paged list of TransactionBean rows, and one separate
 * TransactionBean under "data". Unlike the paged replies built around a self-typed data field, the
 * list and the paging counts here are read from top-level keys.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.TransactionBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 我的钱包--待结算、已结算、已退款数据
 */

public class JSONMyMoney {

    @SerializedName(value = "message")
    private String message;
    /**
     * Amounts and counts are kept as text. A JSON number such as 12.50 arrives as its digits, not
     * as a double, so callers must parse it before summing or comparing.
     */
    private String code, pageCount, rowCount, refunded, settled, stay, totalAmount;
    /**
     * data holds one TransactionBean, not a nested reply. It is filled independently of table, and
     * either one can be null.
     */
    private TransactionBean data;
    private ArrayList<TransactionBean> table;

    public String getCode() {
        return code;
    }

    public TransactionBean getData() {
        return data;
    }

    public String getMsgBox() {
        return message;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getRefunded() {
        return refunded;
    }

    public String getRowCount() {
        return rowCount;
    }

    public String getSettled() {
        return settled;
    }

    public String getStay() {
        return stay;
    }

    public ArrayList<TransactionBean> getTable() {
        return table;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(TransactionBean data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setRefunded(String refunded) {
        this.refunded = refunded;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setSettled(String settled) {
        this.settled = settled;
    }

    public void setStay(String stay) {
        this.stay = stay;
    }

    public void setTable(ArrayList<TransactionBean> table) {
        this.table = table;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
