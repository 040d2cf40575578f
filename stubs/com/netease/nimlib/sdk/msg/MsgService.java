// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInData;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.StandInCall;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message service: keeps the chat history of each session in memory. Each sign-in starts it
 * afresh from the messages of the stand-in's data file (StandInData), which the signed-in
 * account has received.
 */
public class MsgService {

    private MsgAttachmentParser customAttachmentParser;
    private final Map<String, List<IMMessage>> history = new HashMap<>();
    private boolean incomingPending = true;

    /** The stand-in's own (AuthService calls it on a sign-in): the history starts again from the data file. */
    public synchronized void signedIn() {
        history.clear();
        incomingPending = true;
    }

    /**
     * The stand-in's own: the history of one session, oldest first. The first query after a
     * sign-in loads the data file's messages; their cards go through the registered parser.
     */
    public synchronized List<IMMessage> queryHistory(String sessionId, SessionTypeEnum sessionType) {
        if (incomingPending) {
            incomingPending = false;
            for (int i = 0; i < StandInData.messages().size(); i++) {
                store(incoming(StandInData.messages().getJSONObject(i)), false);
            }
        }
        List<IMMessage> messages = history.get(sessionType + "/" + sessionId);
        return messages == null ? new ArrayList<IMMessage>() : new ArrayList<>(messages);
    }

    private LocalMessage incoming(JSONObject m) {
        String from = m.getString("from");
        MsgDirectionEnum direct = from != null && from.equals(NIMClient.getService(AuthService.class).getAccount())
                ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        SessionTypeEnum type = SessionTypeEnum.valueOf(m.getString("sessionType") == null ? "P2P" : m.getString("sessionType"));
        if (m.containsKey("card")) {
            MsgAttachment card = customAttachmentParser == null ? null
                    : customAttachmentParser.parse(m.getJSONObject("card").toJSONString());
            return new LocalMessage(null, m.getString("session"), type, MsgTypeEnum.custom, direct, from, null, card);
        }
        MsgTypeEnum msgType = m.containsKey("tip") ? MsgTypeEnum.tip : MsgTypeEnum.text;
        return new LocalMessage(null, m.getString("session"), type, msgType, direct, from,
                m.containsKey("tip") ? m.getString("tip") : m.getString("text"), null);
    }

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

    /**
     * Up to limit messages of the anchor's session, on the main thread after the caller returns:
     * QUERY_OLD the latest ones, QUERY_NEW the first ones (the stand-in keeps no times, so the
     * anchor only names the session), oldest first when asc.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(final IMMessage anchor, final QueryDirectionEnum direction,
                                                               final int limit, final boolean asc) {
        return new StandInCall<>(new StandInCall.Work<List<IMMessage>>() {
            @Override
            public List<IMMessage> run() {
                List<IMMessage> all = queryHistory(anchor.getSessionId(), anchor.getSessionType());
                int from = direction == QueryDirectionEnum.QUERY_OLD ? Math.max(0, all.size() - limit) : 0;
                List<IMMessage> page = new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
                if (!asc) {
                    Collections.reverse(page);
                }
                return page;
            }
        });
    }

    /**
     * Up to limit messages of the anchor's session whose text holds the keyword, from the given
     * accounts (any account when the list is empty or null), latest first.
     */
    public InvocationFuture<List<IMMessage>> searchMessageHistory(final String keyword, final List<String> fromAccounts,
                                                                 final IMMessage anchor, final int limit) {
        return new StandInCall<>(new StandInCall.Work<List<IMMessage>>() {
            @Override
            public List<IMMessage> run() {
                List<IMMessage> found = new ArrayList<>();
                List<IMMessage> all = queryHistory(anchor.getSessionId(), anchor.getSessionType());
                for (int i = all.size() - 1; i >= 0 && found.size() < limit; i--) {
                    IMMessage m = all.get(i);
                    if (m.getContent() != null && m.getContent().contains(keyword)
                            && (fromAccounts == null || fromAccounts.isEmpty() || fromAccounts.contains(m.getFromAccount()))) {
                        found.add(m);
                    }
                }
                return found;
            }
        });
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
