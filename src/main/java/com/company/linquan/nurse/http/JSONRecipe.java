/*
 * Gson target for a recipe reply that may carry both a RecipeBean list under "table" and a single
 * RecipeBean under "data", next to a code, a message and paging counts as strings.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.RecipeBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONRecipe {
	private String code;
	@SerializedName("message")
	private String message;
	private String rowCount;
	private String pageCount;
	private ArrayList<RecipeBean> table;
	/**
	 * Filled from the JSON key "data" but exposed through getInfoJson and setInfoJson; a reply
	 * that used an "infoJson" key would leave it null, since only the field name counts for Gson.
	 */
	private RecipeBean data;

	public String getCode() {
		return code;
	}

	public RecipeBean getInfoJson() {
		return data;
	}

	public String getMsgBox() {
		return message;
	}

	public String getPageCount() {
		return pageCount;
	}

	public String getRowCount() {
		return rowCount;
	}

	public ArrayList<RecipeBean> getTable() {
		return table;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setInfoJson(RecipeBean infoJson) {
		this.data = infoJson;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}

	public void setTable(ArrayList<RecipeBean> table) {
		this.table = table;
	}
}
