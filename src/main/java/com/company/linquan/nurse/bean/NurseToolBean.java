package com.company.linquan.nurse.bean;

/**
 * A tool of the nursing service (type only; nothing reads its fields).
 */
public class NurseToolBean {
}
