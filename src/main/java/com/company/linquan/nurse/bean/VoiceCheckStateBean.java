package com.company.linquan.nurse.bean;

/**
 * Check state of a voice/video consult (type only; nothing reads its fields).
 */
public class VoiceCheckStateBean {
}
