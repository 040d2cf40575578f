package com.company.linquan.nurse.bean;

/**
 * A health-record entry of an order's patient (element type only; nothing reads its fields).
 */
public class MyInqueryInfoBean {
}
