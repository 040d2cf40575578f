package com.company.linquan.nurse.bean;

/**
 * One of the user's friends (type only; nothing reads its fields).
 */
public class FriendsBean {
}
