// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the observers of message events.
 */
public class MsgServiceObserve {

    private final List<Observer<RevokeMsgNotification>> revokeObservers = new ArrayList<>();

    /** register true adds the observer, false removes it. */
    public synchronized void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        revokeObservers.remove(observer);
        if (register) {
            revokeObservers.add(observer);
        }
    }
}
