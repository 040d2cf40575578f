package com.company.linquan.nurse.bean;

/**
 * A time slot of a nursing consult schedule (type only; nothing reads its fields).
 */
public class NurseAskScheduleBean {
}
