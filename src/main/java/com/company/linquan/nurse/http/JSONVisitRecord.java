/*
 * Gson target for a paged reply with a code, a message, row and page counts as strings, and a
 * VisitRecordBean list.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.VisitRecordBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONVisitRecord {
	private String code;
	@SerializedName("message")
	private String message;
	private String rowCount;
	private String pageCount;
	/**
	 * Bound to the JSON key "data" and reached through getTable and setTable; the counts are
	 * Strings, so callers parse them before comparing page numbers.
	 */
	private ArrayList<VisitRecordBean> data;


	public String getCode() {
		return code;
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

	public ArrayList<VisitRecordBean> getTable() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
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

	public void setTable(ArrayList<VisitRecordBean> table) {
		this.data = table;
	}
}
