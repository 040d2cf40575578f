// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.business.session.helper;

/**
 * Tells the open message lists about changes made outside them.
 */
public class MessageListPanelHelper {

    private static final MessageListPanelHelper instance = new MessageListPanelHelper();

    public static MessageListPanelHelper getInstance() {
        return instance;
    }

    /**
     * The history of this session was cleared, so open lists should empty themselves. The stand-in
     * has no open message list yet, so there is no one to tell.
     */
    public void notifyClearMessages(String account) {
    }
}
