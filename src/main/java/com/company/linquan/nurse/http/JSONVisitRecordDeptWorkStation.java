/*
 * Gson target for a paged VisitRecordBean list inside a nested object: the "data" key is parsed
 * into another JSONVisitRecordDeptWorkStation, and that inner object's table, rowCount and
 * pageCount hold the list and the counts. JSONVisitRecord reads its list straight from "data", but
 * here the list sits under "data.table", so the two classes cannot parse the same reply
 * interchangeably.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.VisitRecordBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONVisitRecordDeptWorkStation {
	private String code;
	@SerializedName("message")
	private String message;
	private String rowCount;
	private String pageCount;
	private ArrayList<VisitRecordBean> table;
	private JSONVisitRecordDeptWorkStation data;

	public String getCode() {
		return code;
	}

	public JSONVisitRecordDeptWorkStation getData() {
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

	public ArrayList<VisitRecordBean> getTable() {
		return table;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(JSONVisitRecordDeptWorkStation data) {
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

	public void setTable(ArrayList<VisitRecordBean> table) {
		this.table = table;
	}

}
