package com.company.linquan.nurse.bean;

/**
 * The operation request list (type only; nothing reads its fields).
 */
public class OperationListBean {
}
