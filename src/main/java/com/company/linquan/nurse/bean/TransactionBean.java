/*
 * Serves both as an income summary and as a single income record, so which fields are filled
 * depends on which reply it was read from, and the rest stay null. Summaries nest records of the
 * same class through table and detailArray, which forms a two-level tree of TransactionBean
 * objects. All sums and amounts are kept as strings, so totals are not recomputed or checked
 * against the nested records here.
 */
package com.company.linquan.nurse.bean;

import java.util.ArrayList;

/**
 * Income. A summary holds records: over a date range it has settled, stay and refunded sums and
 * the records in table; per month it has profitMonth, monthSettled, monthStay, monthRefunded and
 * the records in detailArray. A record has the order, service type, patient, amounts, times and
 * state.
 */
public class TransactionBean {
    private String profitMonth;
    /**
     * Filled on a date-range summary; a month summary uses the month-prefixed fields instead.
     * Nothing here adds up the records to check either set.
     */
    private String settled;
    private String stay;
    private String refunded;
    private String monthSettled;
    private String monthStay;
    private String monthRefunded;
    /**
     * The fields from here down to state describe one record rather than a summary.
     */
    private String orderId;
    private String profitType;
    private String profitTime;
    private String visitName;
    /**
     * amount, tradeAmount and refundAmount are three separate strings; none is derived from the
     * others here, so recording a refund does not change amount.
     */
    private String amount;
    private String tradeAmount;
    private String refundAmount;
    private String refundTime;
    private String state;
    /**
     * The records of a date-range summary.
     */
    private ArrayList<TransactionBean> table;
    /**
     * The records of a month summary.
     */
    private ArrayList<TransactionBean> detailArray;

    public String getAmount() {
        return amount;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public ArrayList<TransactionBean> getDetailArray() {
        return detailArray;
    }

    public String getMonthRefunded() {
        return monthRefunded;
    }

    public String getMonthSettled() {
        return monthSettled;
    }

    public String getMonthStay() {
        return monthStay;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProfitMonth() {
        return profitMonth;
    }

    public String getProfitTime() {
        return profitTime;
    }

    public String getProfitType() {
        return profitType;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getRefunded() {
        return refunded;
    }

    public String getSettled() {
        return settled;
    }

    public String getState() {
        return state;
    }

    public String getStay() {
        return stay;
    }

    /**
     * Follows the same rule as getDetailArray: it returns the stored list or null.
     */
    public ArrayList<TransactionBean> getTable() {
        return table;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDetailArray(ArrayList<TransactionBean> detailArray) {
        this.detailArray = detailArray;
    }

    public void setMonthRefunded(String monthRefunded) {
        this.monthRefunded = monthRefunded;
    }

    public void setMonthSettled(String monthSettled) {
        this.monthSettled = monthSettled;
    }

    public void setMonthStay(String monthStay) {
        this.monthStay = monthStay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProfitMonth(String profitMonth) {
        this.profitMonth = profitMonth;
    }

    public void setProfitTime(String profitTime) {
        this.profitTime = profitTime;
    }

    public void setProfitType(String profitType) {
        this.profitType = profitType;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public void setRefunded(String refunded) {
        this.refunded = refunded;
    }

    public void setSettled(String settled) {
        this.settled = settled;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStay(String stay) {
        this.stay = stay;
    }

    /**
     * Stores the list by reference, so records added to it later also appear in this summary.
     */
    public void setTable(ArrayList<TransactionBean> table) {
        this.table = table;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }
}
