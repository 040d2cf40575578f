/*
 * Gson target whose "data" key is parsed into a nested JSONPictureFace, so a reply's
 * PictureFaceBean list and its row count as a string can be read through getData().getTable() and
 * getData().getRowCount(). The code and message sit on the outer object, with "message" bound to
 * getMsgBox.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.PictureFaceBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONPictureFace {
	private JSONPictureFace data;
	private String rowCount;
	private ArrayList<PictureFaceBean> table;
	private String code;
	@SerializedName("message")
	private String message;

	public JSONPictureFace getData() {
		return data;
	}

	public void setData(JSONPictureFace data) {
		this.data = data;
	}

	public String getRowCount() {
		return rowCount;
	}

	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}

	public ArrayList<PictureFaceBean> getTable() {
		return table;
	}

	public void setTable(ArrayList<PictureFaceBean> table) {
		this.table = table;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsgBox() {
		return message;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

}
