package com.company.linquan.nurse.bean;

/**
 * A member of a team (type only; nothing reads its fields).
 */
public class MemberBean {
}
