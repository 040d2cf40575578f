/*
 * Holds one time-period choice as strings plus two flags, with plain accessors only. time is a
 * separate field from startTime and endTime, so changing either bound does not update the text
 * that is shown.
 */
package com.company.linquan.nurse.bean;

/**
 * A commonly used consult time period of the nurse (startTime-endTime, shown as time).
 * customTime marks the "custom" entry; selected is local picker state.
 */
public class CommonScheduleTimeAreaBean {
    private String id;
    private String time;
    private String startTime;
    private String endTime;
    private boolean customTime;
    /**
     * The field is named isSelected, but its accessors are isSelected() and setSelected(), so the
     * bean property is "selected". Both flags start false.
     */
    private boolean isSelected;

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTime() {
        return time;
    }

    public boolean isCustomTime() {
        return customTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCustomTime(boolean customTime) {
        this.customTime = customTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
