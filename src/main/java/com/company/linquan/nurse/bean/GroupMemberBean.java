package com.company.linquan.nurse.bean;

/**
 * A member of a group (type only; nothing reads its fields).
 */
public class GroupMemberBean {
}
