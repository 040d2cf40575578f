// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/**
 * Result of the local anti-spam check. Operator 0: no match; 1: content replaced; 2: refuse
 * sending; 3: send, flagged for the server.
 */
public class LocalAntiSpamResult {

    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) {
        this.operator = operator;
        this.content = content;
    }

    public int getOperator() {
        return operator;
    }

    /** The checked text, with matches replaced when the operator is 1. */
    public String getContent() {
        return content;
    }
}
