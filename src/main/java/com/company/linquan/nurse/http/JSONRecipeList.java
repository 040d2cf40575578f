/*
 * Gson target for a paged recipe list whose payload is nested: the "data" key is parsed into
 * another JSONRecipeList, whose table, rowCount and pageCount then hold the RecipeBean list and
 * the counts. Callers reach the list through getData().getTable(); the outer table and counts stay
 * null unless the reply also puts them at top level.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.RecipeBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONRecipeList {
	private String code;
	@SerializedName("message")
	private String message;
	private String rowCount;
	private String pageCount;
	private ArrayList<RecipeBean> table;
	private JSONRecipeList data;

	public String getCode() {
		return code;
	}

	public JSONRecipeList getData() {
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

	public void setData(JSONRecipeList data) {
		this.data = data;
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
