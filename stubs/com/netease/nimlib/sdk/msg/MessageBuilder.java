// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Makes outgoing messages, sent from the signed-in account.
 */
public class MessageBuilder {

    /** An anchor for history queries of the session (never sent). The stand-in keeps no times. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new LocalMessage(null, sessionId, sessionType, MsgTypeEnum.text, MsgDirectionEnum.Out, null, null, null);
    }

    /** A text message to the session sessionId. */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new LocalMessage(null, sessionId, sessionType, MsgTypeEnum.text, MsgDirectionEnum.Out,
                NIMClient.getService(AuthService.class).getAccount(), text, null);
    }

    /** A custom message carrying the app's attachment, to the session sessionId. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType,
                                                MsgAttachment attachment) {
        return new LocalMessage(null, sessionId, sessionType, MsgTypeEnum.custom, MsgDirectionEnum.Out,
                NIMClient.getService(AuthService.class).getAccount(), null, attachment);
    }
}
