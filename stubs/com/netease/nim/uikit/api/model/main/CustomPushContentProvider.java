// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * Lets the app choose the push text and payload of a message it sends.
 */
public interface CustomPushContentProvider {

    /** Push text shown to the receiver; null for the default. */
    String getPushContent(IMMessage message);

    /** Extra data carried by the push; null for none. */
    Map<String, Object> getPushPayload(IMMessage message);
}
