package com.company.linquan.nurse.bean;

/**
 * The nursing service information (type only; nothing reads its fields).
 */
public class NurseInfoBean {
}
