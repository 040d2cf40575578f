// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Which side of the anchor message a history query reads. */
public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
