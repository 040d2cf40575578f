// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk;

/**
 * Result codes handed to RequestCallbackWrapper.onResult.
 */
public class ResponseCode {

    public static final int RES_SUCCESS = 200;

    /** The request threw; the exception comes with the code. */
    public static final int RES_EXCEPTION = 1000;
}
