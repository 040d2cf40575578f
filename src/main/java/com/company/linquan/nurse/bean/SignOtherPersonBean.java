package com.company.linquan.nurse.bean;

/**
 * Another person signed up with the user (type only; nothing reads its fields).
 */
public class SignOtherPersonBean {
}
