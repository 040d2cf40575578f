/*
 * Gson binds code, message and the one schedule-day object under data to the fields by reflection;
 * the accessors only expose them, message through getMessage, and data is null when the reply
 * carries no data key.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the delete-by-day schedule calls: data is the schedule day after the change.
 */
public class JSONInquiryDelete {
    private String code;
    @SerializedName("message")
    private String message;
    private InquiryScheduleDateBean data;

    public String getCode() {
        return code;
    }

    public InquiryScheduleDateBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(InquiryScheduleDateBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
