package com.company.linquan.nurse.bean;

/**
 * A face-to-face consult (type only; nothing reads its fields).
 */
public class FaceDiagnoseBean {
}
