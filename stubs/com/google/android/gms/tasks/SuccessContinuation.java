// Stand-in for the Google Play services Tasks API (not served), as Firebase Remote Config returns it: a task is complete when made.
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
