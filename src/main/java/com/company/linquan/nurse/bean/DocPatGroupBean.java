package com.company.linquan.nurse.bean;

/**
 * A doctor-patient group (type only; nothing reads its fields).
 */
public class DocPatGroupBean {
}
