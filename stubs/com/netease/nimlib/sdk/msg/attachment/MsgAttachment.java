// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Payload of a non-text message.
 */
public interface MsgAttachment extends Serializable {

    /** The payload as JSON; send is true when it is packed for sending. */
    String toJson(boolean send);
}
