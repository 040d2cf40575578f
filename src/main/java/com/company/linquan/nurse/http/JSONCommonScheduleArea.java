/*
 * Gson fills code, message and the list of periods under data by reflection; the message is
 * exposed as getMessage and setMessage, not getMsgBox.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of the common time periods query: data is the list of periods.
 */
public class JSONCommonScheduleArea {
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no data key; an empty JSON array gives an empty list.
     */
    private ArrayList<CommonScheduleTimeAreaBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<CommonScheduleTimeAreaBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<CommonScheduleTimeAreaBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
