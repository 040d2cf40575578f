package com.company.linquan.nurse.bean;

/**
 * The detail of an operation request (type only; nothing reads its fields).
 */
public class OperationDescBean {
}
