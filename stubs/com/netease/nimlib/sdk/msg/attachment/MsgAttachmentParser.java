// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Turns the JSON of a custom message back into its attachment.
 */
public interface MsgAttachmentParser extends Serializable {

    MsgAttachment parse(String json);
}
