/*
 * Gson target for a reply holding a code, a message and a DutyDateBean list read from the JSON key
 * "data" and exposed through getTable; the list is null when the key is absent.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DutyDateBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONVoiceDiagnose {
	private String code;
	@SerializedName("message")
	private String message;
	private ArrayList<DutyDateBean> data;

	public String getCode() {
		return code;
	}

	public String getMsgBox() {
		return message;
	}

	public ArrayList<DutyDateBean> getTable() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

	public void setTable(ArrayList<DutyDateBean> table) {
		this.data = table;
	}
}
