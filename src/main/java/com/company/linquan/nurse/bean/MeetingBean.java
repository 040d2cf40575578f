package com.company.linquan.nurse.bean;

/**
 * A meeting of the meeting tab (type only; nothing reads its fields).
 */
public class MeetingBean {
}
