/*
 * Gson target for a server reply that carries a status code, a message and paging counts as
 * strings, next to several patient-related payloads side by side: one PatientBean under "data",
 * another under "infoJson", a PatientBean list under "table", a DiseaseBean list and an
 * InquiryBean. Each accessor only reads or writes its own field, so a caller reads whichever parts
 * a given reply filled; any key absent from the JSON leaves its field null.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.bean.InquiryBean;
import com.company.linquan.nurse.bean.PatientBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONPatientForAddAdvice {
	private String code;
	/**
	 * Gson reads the JSON key "message" into this field, while getMsgBox and setMsgBox reach it
	 * under another name; renaming those accessors does not change parsing.
	 */
	@SerializedName("message")
	private String message;
	private String rowCount;
	private String pageCount;
	private PatientBean data;
	private ArrayList<PatientBean> table;
	private PatientBean infoJson;

	private ArrayList<DiseaseBean> diseaseArray;
	private InquiryBean inquiryJson;

	public String getCode() {
		return code;
	}

	public PatientBean getData() {
		return data;
	}

	public ArrayList<DiseaseBean> getDiseaseArray() {
		return diseaseArray;
	}

	public PatientBean getInfoJson() {
		return infoJson;
	}

	public InquiryBean getInquiryJson() {
		return inquiryJson;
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

	public ArrayList<PatientBean> getTable() {
		return table;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(PatientBean data) {
		this.data = data;
	}

	public void setDiseaseArray(ArrayList<DiseaseBean> diseaseArray) {
		this.diseaseArray = diseaseArray;
	}

	public void setInfoJson(PatientBean infoJson) {
		this.infoJson = infoJson;
	}

	public void setInquiryJson(InquiryBean inquiryJson) {
		this.inquiryJson = inquiryJson;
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

	public void setTable(ArrayList<PatientBean> table) {
		this.table = table;
	}
}
