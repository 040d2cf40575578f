// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.robot.model;

/**
 * A robot account.
 */
public class NimRobotInfo {

    private final String account;

    public NimRobotInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
