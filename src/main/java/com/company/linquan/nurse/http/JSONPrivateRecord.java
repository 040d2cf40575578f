/*
 * Gson target for a paged reply with a code, a message, row and page counts as strings, and a
 * PrivateRecordBean list.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.PrivateRecordBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONPrivateRecord {
	private String code;
	@SerializedName("message")
	private String message;
	private String rowCount;
	private String pageCount;
	/**
	 * The JSON key is "data" while the accessors are named getTable and setTable; Gson binds by
	 * field name, so renaming this field, not the accessors, would change which key is read.
	 */
	private ArrayList<PrivateRecordBean> data;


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

	public ArrayList<PrivateRecordBean> getTable() {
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

	public void setTable(ArrayList<PrivateRecordBean> table) {
		this.data = table;
	}
}
