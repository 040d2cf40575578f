// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Receives the events of one kind that the SDK reports.
 */
public interface Observer<T> extends Serializable {

    void onEvent(T event);
}
