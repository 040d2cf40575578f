package com.company.linquan.nurse.bean;

/**
 * A private consult record (type only; nothing reads its fields).
 */
public class PrivateRecordBean {
}
