/*
 * Gson binds code, message and data by reflection; the page object itself, with its rows and
 * count, is an InquiryHistoryBean, so paging is read through getData(). The same bean type also
 * parses the voice record reply.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.InquiryHistoryBean;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the order history query: data is a page (table of records, rowCount).
 */
public class JSONInquiryHistory {
    private String code;
    @SerializedName("message")
    private String message;
    private InquiryHistoryBean data;

    public String getCode() {
        return code;
    }

    public InquiryHistoryBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(InquiryHistoryBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
