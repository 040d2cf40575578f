/*
 * Gson target whose payload sits one level down: the outer object's "data" key is parsed into
 * another JSONPictureEvaluate. That inner object holds a PictureEvaluateBean list under "table",
 * row and page counts, and five rating tallies, all typed as String.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.PictureEvaluateBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

// 图文评论
public class JSONPictureEvaluate {
	/**
	 * Same type as the enclosing class, so Gson recurses into it; callers read the counts and
	 * table through getData(), since the outer object's copies of those fields stay null when the
	 * reply places them only under "data".
	 */
	private JSONPictureEvaluate data;
	/**
	 * The rating tallies are Strings; Gson also accepts a JSON number here and stores its text, so
	 * a caller must parse each tally before doing arithmetic or computing shares.
	 */
	private String satisfied;
	private ArrayList<PictureEvaluateBean> table;
	private String commonly;
	private String verySatisfied;
	private String poor;
	private String code;
	@SerializedName("message")
	private String message;
	private String rowCount;
	private String veryPoor;
	private String pageCount;
	
	public JSONPictureEvaluate getData() {
		return data;
	}
	public void setData(JSONPictureEvaluate data) {
		this.data = data;
	}
	public String getSatisfied() {
		return satisfied;
	}
	public void setSatisfied(String satisfied) {
		this.satisfied = satisfied;
	}
	public ArrayList<PictureEvaluateBean> getTable() {
		return table;
	}
	public void setTable(ArrayList<PictureEvaluateBean> table) {
		this.table = table;
	}
	public String getCommonly() {
		return commonly;
	}
	public void setCommonly(String commonly) {
		this.commonly = commonly;
	}
	public String getVerySatisfied() {
		return verySatisfied;
	}
	public void setVerySatisfied(String verySatisfied) {
		this.verySatisfied = verySatisfied;
	}
	public String getPoor() {
		return poor;
	}
	public void setPoor(String poor) {
		this.poor = poor;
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
	public String getRowCount() {
		return rowCount;
	}
	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}
	public String getVeryPoor() {
		return veryPoor;
	}
	public void setVeryPoor(String veryPoor) {
		this.veryPoor = veryPoor;
	}
	public String getPageCount() {
		return pageCount;
	}
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

}
