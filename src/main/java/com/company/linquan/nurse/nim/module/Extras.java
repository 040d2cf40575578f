/*
 * Holds the extra key under which a chat account is passed.
 */
package com.company.linquan.nurse.nim.module;

/**
 * 开放模块传递扩展字段而定义的key
 */
public interface Extras {

    String EXTRA_ACCOUNT = "account"; // 聊天对象帐号

}
