package com.company.linquan.nurse.bean;

/**
 * A doctor of a department's doctor list (type only; nothing reads its fields).
 */
public class DocBean {
}
