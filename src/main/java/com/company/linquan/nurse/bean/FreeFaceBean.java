package com.company.linquan.nurse.bean;

/**
 * A free slot for a face-to-face consult (type only; nothing reads its fields).
 */
public class FreeFaceBean {
}
