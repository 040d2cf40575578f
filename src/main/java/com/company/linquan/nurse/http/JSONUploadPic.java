/*
 * Gson target for an upload reply whose "data" key is parsed into a nested JSONUploadPic that
 * carries the uploaded file's "fileUrl" and "fileId" values.
 */
package com.company.linquan.nurse.http;

import com.google.gson.annotations.SerializedName;

public class JSONUploadPic {
	private String code;
	@SerializedName("message")
	private String message;
	/**
	 * Read from the key "fileUrl" but exposed as getPicUrl; in the same way fileId is exposed as
	 * getPicId.
	 */
	private String fileUrl;
	private String fileId;
	private JSONUploadPic data;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public JSONUploadPic getData() {
		return data;
	}
	public void setData(JSONUploadPic data) {
		this.data = data;
	}
	public String getMsgBox() {
		return message;
	}
	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}
	public String getPicUrl() {
		return fileUrl;
	}
	public void setPicUrl(String picUrl) {
		this.fileUrl = picUrl;
	}
	public String getPicId() {
		return fileId;
	}
	public void setPicId(String picId) {
		this.fileId = picId;
	}

}
