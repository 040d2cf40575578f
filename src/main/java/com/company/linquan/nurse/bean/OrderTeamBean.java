package com.company.linquan.nurse.bean;

/**
 * An order of a team (type only; nothing reads its fields).
 */
public class OrderTeamBean {
}
