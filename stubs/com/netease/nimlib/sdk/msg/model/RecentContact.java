// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * One entry of the recent-sessions list, holding its latest message.
 */
public interface RecentContact {

    MsgTypeEnum getMsgType();

    String getContent();

    MsgAttachment getAttachment();
}
