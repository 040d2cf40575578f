/*
 * Gson target for a reply holding a code, a message and a StopRecordBean list; the list comes from
 * the JSON key "data", is exposed through getTable and setTable, and is null when the key is
 * absent.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.StopRecordBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONStopRecord {
	private String code;
	@SerializedName("message")
	private String message;
	private ArrayList<StopRecordBean> data;

	public String getCode() {
		return code;
	}

	public String getMsgBox() {
		return message;
	}

	public ArrayList<StopRecordBean> getTable() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

	public void setTable(ArrayList<StopRecordBean> table) {
		this.data = table;
	}
}
