/*
 * Gson target for a reply holding a code, a message and a RecipeDrugBean list; the list comes from
 * the JSON key "data" even though the accessors name it getTable and setTable.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.RecipeDrugBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONRecipeDrug {
	private String code;
	@SerializedName("message")
	private String message;
	private ArrayList<RecipeDrugBean> data;

	public String getCode() {
		return code;
	}

	public String getMsgBox() {
		return message;
	}

	public ArrayList<RecipeDrugBean> getTable() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

	public void setTable(ArrayList<RecipeDrugBean> table) {
		this.data = table;
	}
}
