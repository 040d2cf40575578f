// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.uinfo.constant;

/**
 * Fields of the user profile kept by the chat service.
 */
public enum UserInfoFieldEnum {
    /** Display name. */
    Name,
    /** Avatar URL. */
    AVATAR
}
