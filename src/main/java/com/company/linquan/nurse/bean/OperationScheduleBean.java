package com.company.linquan.nurse.bean;

/**
 * An operation schedule entry (type only; nothing reads its fields).
 */
public class OperationScheduleBean {
}
