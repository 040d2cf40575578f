/*
 * Caps a displayed unread count at 99, so 150 shows as 99 while 5 stays 5.
 */
package com.company.linquan.nurse.nim.reminder;

/**
 * 会话列表未读（当前未读）相关设置项
 * */
public class ReminderSettings {
    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    public static int unreadMessageShowRule(int unread) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }
}
