package com.company.linquan.nurse.bean;

/**
 * A person of a face-to-face consult record (type only; nothing reads its fields).
 */
public class FaceRecordPersonBean {
}
