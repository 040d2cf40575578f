/*
 * Gson target for a reply pairing one SignPersonBean, read from the "infoJson" key, with a
 * SignOtherPersonBean list from "otherTable", plus a code and a message. The two payloads are
 * independent fields and either is null when its key is missing, so callers check each separately.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.SignOtherPersonBean;
import com.company.linquan.nurse.bean.SignPersonBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONSignPerson {
	private String code;
	@SerializedName("message")
	private String message;
	private SignPersonBean infoJson;
	private ArrayList<SignOtherPersonBean> otherTable;

	public String getCode() {
		return code;
	}

	public SignPersonBean getInfoJson() {
		return infoJson;
	}

	public String getMsgBox() {
		return message;
	}

	public ArrayList<SignOtherPersonBean> getOtherTable() {
		return otherTable;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setInfoJson(SignPersonBean infoJson) {
		this.infoJson = infoJson;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

	public void setOtherTable(ArrayList<SignOtherPersonBean> otherTable) {
		this.otherTable = otherTable;
	}
}
