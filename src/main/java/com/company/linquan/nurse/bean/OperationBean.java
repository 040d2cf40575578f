package com.company.linquan.nurse.bean;

/**
 * An operation of the operation table (type only; nothing reads its fields).
 */
public class OperationBean {
}
