// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * One chat message.
 */
public interface IMMessage extends Serializable {

    /** The account (P2P) or team id (Team) of the session the message belongs to. */
    String getSessionId();

    MsgTypeEnum getMsgType();

    SessionTypeEnum getSessionType();

    MsgDirectionEnum getDirect();

    String getFromAccount();

    String getContent();

    void setContent(String content);

    MsgAttachment getAttachment();

    /** Marks the message as hit by the local anti-spam check. */
    void setClientAntiSpam(boolean hit);

    /** Extra fields that travel with the message to the other side. */
    void setRemoteExtension(Map<String, Object> remoteExtension);
}
