package com.netease.nim.uikit.http;

/**
 * Doctor type record of the doctor-type query (the reply type only; nothing reads its fields).
 */
public class DoctorType {
}
