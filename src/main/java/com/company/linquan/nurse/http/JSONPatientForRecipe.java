/*
 * Gson target for a reply holding a status code, a message and a PatientBean list under the "data"
 * key; the accessors only read or write these three fields, and a missing key leaves its field
 * null.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.PatientBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONPatientForRecipe {
	private String code;
	@SerializedName("message")
	private String message;
	private ArrayList<PatientBean> data;

	public String getCode() {
		return code;
	}

	public ArrayList<PatientBean> getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(ArrayList<PatientBean> data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
