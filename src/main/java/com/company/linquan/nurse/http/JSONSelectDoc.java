/*
 * Gson target with the same fields as JSONSelectData: a code, a message and a SelectDataBean list
 * taken from the JSON key "data" and exposed as getTable, so either class parses such a reply the
 * same way.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.SelectDataBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONSelectDoc {
	private String code;
	@SerializedName("message")
	private String message;
	private ArrayList<SelectDataBean> data;

	public String getCode() {
		return code;
	}

	public String getMsgBox() {
		return message;
	}

	public ArrayList<SelectDataBean> getTable() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

	public void setTable(ArrayList<SelectDataBean> table) {
		this.data = table;
	}
}
