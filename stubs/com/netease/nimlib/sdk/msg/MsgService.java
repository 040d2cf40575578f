// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.util.HashMap;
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
