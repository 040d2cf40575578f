package com.company.linquan.nurse.bean;

/**
 * A nursing consult record (type only; nothing reads its fields).
 */
public class NurseAskBean {
}
