/*
 * Integer codes, one through five, that tell setting items apart by kind.
 */
package com.company.linquan.nurse.nim.module;

/**
 * 个人主页字段设置项类型
 */
public interface SettingType { // 设置类型，代码各异

    int TYPE_DEFAULE = 1;

    int TYPE_TOGGLE = 2;

    int TYPE_HEAD = 3;

    int TYPE_SEPERATOR = 4;

    int TYPE_LINE = 5;
    
}
