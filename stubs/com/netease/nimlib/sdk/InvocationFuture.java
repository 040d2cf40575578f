// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk;

/**
 * The pending result of a request.
 */
public interface InvocationFuture<T> {

    /**
     * The callback that hears the result. It is called on the main thread, after the caller
     * returns, also when the result was ready before the callback was set.
     */
    void setCallback(RequestCallback<T> callback);
}
