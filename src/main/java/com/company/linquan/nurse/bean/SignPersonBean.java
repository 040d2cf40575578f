package com.company.linquan.nurse.bean;

/**
 * A signed-up person (type only; nothing reads its fields).
 */
public class SignPersonBean {
}
