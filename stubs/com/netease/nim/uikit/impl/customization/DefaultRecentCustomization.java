// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Default summaries: the text itself for text messages, a bracketed kind for the others.
 */
public class DefaultRecentCustomization implements RecentCustomization {

    @Override
    public String getDefaultDigest(RecentContact recent) {
        if (recent.getMsgType() == null) {
            return "";
        }
        switch (recent.getMsgType()) {
            case text:
                return recent.getContent() == null ? "" : recent.getContent();
            case avchat:
                return "[音视频通话]";
            case robot:
                return "[机器人消息]";
            case tip:
                return recent.getContent() == null ? "[提醒消息]" : recent.getContent();
            default:
                return "[自定义消息]";
        }
    }
}
