// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
