/*
 * Gson fills code, message and the nested Page from the reply's keys by reflection. The outer
 * class hands data out as the Page, and the Page hands out the received referral rows and their
 * total count. Page has only getters, so only parsing sets its fields.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.ChangeBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the reception record list call: data is a page (table of received referrals, rowCount).
 */
public class JSONChangeList {
    private String code;
    @SerializedName("message")
    private String message;
    private Page data;

    public static class Page {
        private ArrayList<ChangeBean> table;
        /**
         * Kept as the string sent, so any numeric use needs parsing first.
         */
        private String rowCount;

        public ArrayList<ChangeBean> getTable() {
            return table;
        }

        public String getRowCount() {
            return rowCount;
        }
    }

    public Page getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMsgBox() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgBox(String message) {
        this.message = message;
    }
}
