package com.company.linquan.nurse.bean;

/**
 * A nurse of a nurse list (type only; nothing reads its fields).
 */
public class NurseListBean {
}
