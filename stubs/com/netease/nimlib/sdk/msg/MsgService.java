// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StandInCall;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message service: keeps the chat history of each session in memory.
 */
public class MsgService {

    private MsgAttachmentParser customAttachmentParser;
    private final Map<String, List<IMMessage>> history = new HashMap<>();

    /** The parser that turns the JSON of a custom message back into its attachment. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        customAttachmentParser = parser;
    }

    /**
     * Sends a message made by MessageBuilder: it is added to the end of its session's history,
     * on the main thread after the caller returns, and then the callback hears onSuccess. A custom
     * attachment goes through its JSON (toJson(true)) and back through the registered parser, so
     * the history holds it as the other side reads it. resend true replaces the earlier copy of
     * the same message in the history instead of adding a second one.
     */
    public InvocationFuture<Void> sendMessage(final IMMessage message, final boolean resend) {
        if (!(message instanceof LocalMessage)) {
            throw new IllegalArgumentException("only messages made by MessageBuilder can be sent");
        }
        return new StandInCall<>(new StandInCall.Work<Void>() {
            @Override
            public Void run() {
                LocalMessage sent = (LocalMessage) message;
                MsgAttachment attachment = sent.getAttachment();
                if (sent.getMsgType() == MsgTypeEnum.custom && attachment != null && customAttachmentParser != null) {
                    attachment = customAttachmentParser.parse(attachment.toJson(true));
                }
                store(sent.copyWith(attachment), resend);
                return null;
            }
        });
    }

    private synchronized void store(LocalMessage message, boolean resend) {
        String key = message.getSessionType() + "/" + message.sessionId;
        List<IMMessage> messages = history.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            history.put(key, messages);
        }
        if (resend) {
            for (Iterator<IMMessage> it = messages.iterator(); it.hasNext(); ) {
                if (((LocalMessage) it.next()).uuid.equals(message.uuid)) {
                    it.remove();
                }
            }
        }
        messages.add(message);
    }

    /** Drops the stored history of one session. */
    public synchronized void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        history.remove(sessionType + "/" + sessionId);
    }

    /**
     * Checks text against the local anti-spam word list. The stand-in has no word list, so
     * nothing matches: operator 0 with the text unchanged.
     */
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        return new LocalAntiSpamResult(0, content);
    }
}
