package com.company.linquan.nurse.bean;

/**
 * Base information of an order's patient (type only; nothing reads its fields).
 */
public class PatientInfoBean {
}
