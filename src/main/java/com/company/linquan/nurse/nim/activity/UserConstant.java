/*
 * Integer keys naming which profile field is being edited, from nickname (1) to alias (7).
 */
package com.company.linquan.nurse.nim.activity;

public class UserConstant {

    /**
     * 修改个人资料
     */
    public static final int KEY_NICKNAME = 1; // 更改用户昵称
    public static final int KEY_GENDER = 2; // 更改性别
    public static final int KEY_BIRTH = 3; // 更改出生年月日
    public static final int KEY_PHONE = 4;
    public static final int KEY_EMAIL = 5;
    public static final int KEY_SIGNATURE = 6;
    public static final int KEY_ALIAS = 7;

}
