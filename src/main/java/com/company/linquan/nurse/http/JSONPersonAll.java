/*
 * Gson target for a reply that bundles a code, a message, a JSONBean under "data", a NurseListBean
 * list under the key "seriveNur" and a PictureBean list under "picTable". Gson matches keys to
 * field names, so renaming a field changes which JSON key fills it, while the getter and setter
 * names play no part in parsing.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.NurseListBean;
import com.company.linquan.nurse.bean.PictureBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONPersonAll {
	private String code;
	@SerializedName("message")
	private String message;
	private JSONBean data;
	private ArrayList<NurseListBean> seriveNur;
	private ArrayList<PictureBean> picTable;

	public String getCode() {
		return code;
	}

	public JSONBean getData() {
		return data;
	}

	public String getMsgBox() {
		return message;
	}

	public ArrayList<PictureBean> getPicTable() {
		return picTable;
	}

	public ArrayList<NurseListBean> getSeriveNur() {
		return seriveNur;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(JSONBean data) {
		this.data = data;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

	public void setPicTable(ArrayList<PictureBean> picTable) {
		this.picTable = picTable;
	}

	public void setSeriveNur(ArrayList<NurseListBean> seriveNur) {
		this.seriveNur = seriveNur;
	}
}
