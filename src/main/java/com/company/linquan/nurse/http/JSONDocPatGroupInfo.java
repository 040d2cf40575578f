/*
 * Holds a response whose data key is one DocPatGroupBean object, not a list; getTable returns that
 * single object despite its name.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DocPatGroupBean;
import com.google.gson.annotations.SerializedName;

/**
 * 医护群详情的返回数据解析类
 */

public class JSONDocPatGroupInfo {

    //状态码
    private String code;
    //提示文本
    @SerializedName("message")
    private String message;
    /**
     * Gson cannot bind a JSON array to this single-object field, so it fits only responses that
     * send one object under data.
     */
    private DocPatGroupBean data;

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public DocPatGroupBean getTable() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setTable(DocPatGroupBean data) {
        this.data = data;
    }
}
