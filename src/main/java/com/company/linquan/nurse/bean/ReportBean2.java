/*
 * Stores one result row's name, value, unit, flag text and reference range as plain strings, with
 * no parsing or range checks.
 */
package com.company.linquan.nurse.bean;

/**
 * One result line of a test report. isSelect is local selection state.
 */
public class ReportBean2 {
    private String testName;
    private String result;
    private String unit;
    private String resFlagStr;
    private String ranges;
    /**
     * A primitive boolean, so a new row starts unselected; its accessors are isSelect() and
     * setSelect(), so JavaBeans introspection sees the property as select.
     */
    private boolean isSelect;

    public String getRanges() {
        return ranges;
    }

    public String getResFlagStr() {
        return resFlagStr;
    }

    public String getResult() {
        return result;
    }

    public String getTestName() {
        return testName;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setRanges(String ranges) {
        this.ranges = ranges;
    }

    public void setResFlagStr(String resFlagStr) {
        this.resFlagStr = resFlagStr;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
