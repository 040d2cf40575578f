// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk;

/**
 * The pending result of a request that can still be called off.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {

    /**
     * Cancels the request; its callback is not called afterwards. Returns false if it had already
     * finished.
     */
    boolean abort();
}
