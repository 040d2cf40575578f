// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's message: made by MessageBuilder, kept by MsgService.
 */
class LocalMessage implements IMMessage {

    final String uuid;
    final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final MsgDirectionEnum direct;
    private final String fromAccount;
    private String content;
    private MsgAttachment attachment;
    private Map<String, Object> remoteExtension;
    private boolean clientAntiSpam;

    LocalMessage(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                 MsgDirectionEnum direct, String fromAccount, String content, MsgAttachment attachment) {
        this.uuid = uuid == null ? UUID.randomUUID().toString() : uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.direct = direct;
        this.fromAccount = fromAccount;
        this.content = content;
        this.attachment = attachment;
    }

    /** The same message with another attachment, as the other side reads it. */
    LocalMessage copyWith(MsgAttachment otherAttachment) {
        LocalMessage copy = new LocalMessage(uuid, sessionId, sessionType, msgType, direct, fromAccount,
                content, otherAttachment);
        copy.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        copy.clientAntiSpam = clientAntiSpam;
        return copy;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setClientAntiSpam(boolean hit) {
        clientAntiSpam = hit;
    }

    /**
     * The map is kept as given, but this class has no getter to read it back, unlike the SDK's
     * IMMessage, which also offers getRemoteExtension; copyWith puts a copy of the map into the
     * stored message.
     */
    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
