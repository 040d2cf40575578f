package com.company.linquan.nurse.bean;

/**
 * A home care service record (type only; nothing reads its fields).
 */
public class HomeCareBean {
}
