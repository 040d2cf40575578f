/*
 * Holds an unread count and an indicator flag for one fixed reminder id, and the item can be
 * serialized. copy builds a new item with the same id, then copyData moves the two mutable fields
 * into it.
 */
package com.company.linquan.nurse.nim.reminder;

import java.io.Serializable;

/**
 * 会话列表未读（当前未读）
 */
public class ReminderItem implements Serializable {
    private static final long serialVersionUID = -2101649256143239157L;

    public final int id; // 唯一ID
    private int unread; // 未读数量
    private boolean indicator; // 显示提醒标识

    public ReminderItem(int id) {
        this.id = id;
        this.unread = 0;
    }

    public ReminderItem copy() {
        ReminderItem item = new ReminderItem(this.id);
        copyData(item);
        return item;
    }

    /**
     * Writes into the given item. That item's id is final and keeps its own value.
     */
    public void copyData(ReminderItem item) {
        item.unread = unread;
        item.indicator = indicator;
    }

    /**
     * 获取类型 id
     */
    public int getId() {
        return id;
    }

    /*
     * 获取未读数量
     */
    public int getUnread() {
        return this.unread;
    }

    /**
     * 是否有提醒
     */
    public boolean indicator() { return (this.unread <= 0) && this.indicator ? true : false; }

    /**
     * 设置提醒开关
     */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    /**
     * 设置未读数量
     */
    public void setUnread(int number) {
        // Stores the number exactly as given, with no clamping or range check.
        this.unread = number;
    }

    /**
     * 获取未读数量（外层处理过的）
     */
    public int unread() {
        return this.unread;
    }


}
