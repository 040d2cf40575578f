/*
 * Gson target for a reply holding a code, a message and a SelectDataBean list read from the JSON
 * key "data"; getTable returns the same list instance Gson built, so changes made through it
 * affect this object.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.SelectDataBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONSelectData {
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
