/*
 * Gson target for a reply whose "data" array has no fixed element type; Gson fills the Object list
 * with its own maps, lists, strings, Double numbers and Booleans, so callers must cast or convert
 * each element.
 */
package com.company.linquan.nurse.http;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONTable {
	private String code;
	@SerializedName("message")
	private String message;
	private ArrayList<Object> data;

	public String getCode() {
		return code;
	}

	public String getMsgBox() {
		return message;
	}

	public ArrayList<Object> getTable() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

	public void setTable(ArrayList<Object> table) {
		this.data = table;
	}
}
