/*
 * Gson target for a team reply combining a MemberBean list exposed as getTable, an OrderTeamBean
 * list from "orderTable" and one TeamDetailBean from "infoJson", beside a code and a message.
 */
package com.company.linquan.nurse.http;

import com.company.linquan.nurse.bean.MemberBean;
import com.company.linquan.nurse.bean.OrderTeamBean;
import com.company.linquan.nurse.bean.TeamDetailBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONTeam {
	private String code;
	@SerializedName("message")
	private String message;
	/**
	 * Bound to the JSON key "data" by field name; the getTable and setTable accessor names have no
	 * effect on parsing.
	 */
	private ArrayList<MemberBean> data;
	private ArrayList<OrderTeamBean> orderTable;
	private TeamDetailBean infoJson;

	public String getCode() {
		return code;
	}

	public TeamDetailBean getInfoJson() {
		return infoJson;
	}

	public String getMsgBox() {
		return message;
	}

	public ArrayList<OrderTeamBean> getOrderTable() {
		return orderTable;
	}

	public ArrayList<MemberBean> getTable() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setInfoJson(TeamDetailBean infoJson) {
		this.infoJson = infoJson;
	}

	public void setMsgBox(String msgBox) {
		this.message = msgBox;
	}

	public void setOrderTable(ArrayList<OrderTeamBean> orderTable) {
		this.orderTable = orderTable;
	}

	public void setTable(ArrayList<MemberBean> table) {
		this.data = table;
	}
}
