// Stand-in for the NetEase NIM SDK (not available here): the stand-in's own helper, not an SDK
// class the app calls. It runs the in-memory work of one request and answers its callback.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * One request of a stand-in service. The work runs once on the main thread, after the caller
 * returns (it is posted to the main looper when the call is made); then the callback set by then,
 * or set later, hears the outcome once. abort() before the work has run drops both.
 */
public class StandInCall<T> implements AbortableFuture<T> {

    /** The work of a request. Throwing {@link Refused} answers onFailed, anything else onException. */
    public interface Work<T> {
        T run() throws Exception;
    }

    /** Thrown by work to refuse the request with a result code. */
    public static class Refused extends Exception {

        final int code;

        public Refused(int code) {
            this.code = code;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Work<T> work;
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private boolean answered;
    private T result;
    private int failedCode;
    private boolean failed;
    private Throwable exception;

    private final Runnable runWork = new Runnable() {
        @Override
        public void run() {
            if (aborted) {
                return;
            }
            try {
                result = work.run();
            } catch (Refused refused) {
                failed = true;
                failedCode = refused.code;
            } catch (Exception e) {
                exception = e;
            }
            done = true;
            answer();
        }
    };

    private final Runnable answerLater = new Runnable() {
        @Override
        public void run() {
            answer();
        }
    };

    public StandInCall(Work<T> work) {
        this.work = work;
        handler.post(runWork);
    }

    @Override
    public void setCallback(RequestCallback<T> requestCallback) {
        callback = requestCallback;
        if (done) {
            handler.post(answerLater);
        }
    }

    @Override
    public boolean abort() {
        boolean pending = !done && !aborted;
        aborted = true;
        handler.removeCallbacks(runWork);
        handler.removeCallbacks(answerLater);
        return pending;
    }

    private void answer() {
        if (aborted || answered || callback == null) {
            return;
        }
        answered = true;
        if (exception != null) {
            callback.onException(exception);
        } else if (failed) {
            callback.onFailed(failedCode);
        } else {
            callback.onSuccess(result);
        }
    }
}
