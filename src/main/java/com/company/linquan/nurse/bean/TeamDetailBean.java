package com.company.linquan.nurse.bean;

/**
 * The detail of a team (type only; nothing reads its fields).
 */
public class TeamDetailBean {
}
