/*
 * Holds the reply to the paged article call as Gson maps it field by field. The outer object
 * carries code and message, and its data field is a second JSONArticle whose table, rowCount and
 * pageCount describe one page. Callers read getData() first and then the page getters on that
 * inner object, so fields the JSON lacks at a level are left null there.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.ArticleBean;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Reply of the article page call (getWritingsByPage): data is a page of articles.
 */
public class JSONArticle {
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * The page under "data" is parsed with this same class: table, rowCount and pageCount.
     */
    private JSONArticle data;
    private ArrayList<ArticleBean> table;
    /**
     * Both counts are kept as the text the backend sends, so a caller that needs numbers must
     * parse them and handle null.
     */
    private String rowCount;
    private String pageCount;

    public String getCode() {
        return code;
    }

    public JSONArticle getData() {
        return data;
    }

    /**
     * Returns the field filled from the JSON key "message"; setMsgBox writes the same field.
     */
    public String getMsgBox() {
        return message;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getRowCount() {
        return rowCount;
    }

    public ArrayList<ArticleBean> getTable() {
        return table;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONArticle data) {
        this.data = data;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setTable(ArrayList<ArticleBean> table) {
        this.table = table;
    }
}
