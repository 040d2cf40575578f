/*
 * Gson target for a reply holding a code, a message and a ReportBean2 list; the list is read from
 * the JSON key "data", handed out through getTable, and stays null when the key is absent.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.ReportBean2;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONReport2Desc {
	private String code;
	@SerializedName("message")
	private String message;
	private ArrayList<ReportBean2> data;

	public String getCode() {
		return code;
	}

	public String getMsgBox() {
		return message;
	}

	public ArrayList<ReportBean2> getTable() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

	public void setTable(ArrayList<ReportBean2> table) {
		this.data = table;
	}
}
