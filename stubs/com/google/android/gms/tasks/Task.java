// Stand-in for the Google Play services Tasks API (not served), as Firebase Remote Config returns it: a task is complete when made.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    public final boolean successful;
    public final TResult result;

    public Task(boolean successful, TResult result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** A successful task hands its result on to the continuation; a failed one fails the next. */
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            SuccessContinuation<TResult, TContinuationResult> continuation) {
        if (!successful) {
            return new Task<TContinuationResult>(false, null);
        }
        try {
            // Runs at once on the calling thread; the Tasks API runs it later on the main thread.
            return continuation.then(result);
        } catch (Exception e) {
            // The failure keeps no exception, unlike the Tasks API.
            return new Task<TContinuationResult>(false, null);
        }
    }

    /** The listener runs on the main looper. */
    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
