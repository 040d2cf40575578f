package com.netease.nim.uikit.visitinfo;

/**
 * One of the doctor's common phrases (the getNormal reply's table). Callers only pass it on, so
 * it holds no fields of its own yet.
 */
public class NormalTextBean {
}
