package com.company.linquan.nurse.bean;

/**
 * An article of the meeting tab's list (type only; nothing reads its fields).
 */
public class ArticleBean {
}
