/*
 * Counts outstanding Volley requests and reports once when all of them complete, or reports the
 * first failure and cancels the rest. Callers register each request with track and attach the
 * listeners from getResponseListener and getErrorListener. Each success lowers the pending count,
 * and onAllFinished fires when the count reaches zero while the tracker is active.
 */
package com.weldaza.fma.support;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.galrelor.android.util.api.request.CancellableRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An object for coordinating multiple requests
 */
public class RequestTracker {

    public interface Callback {
        void onAllFinished();

        void onFailure(VolleyError e);
    }

    private final Callback callback;
    private final AtomicInteger pendingCount = new AtomicInteger();
    private final List<Request<?>> requests;
    private final AtomicBoolean active = new AtomicBoolean(true);
    /**
     * One policy is shared by every tracked request: a 30-second timeout, one retry and a backoff
     * multiplier of 1.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 1 , 1f);
    private Response.ErrorListener errorListener;

    public RequestTracker(Callback callback) {
        this.callback = callback;
        this.requests = Collections.synchronizedList(new ArrayList<Request<?>>());
    }

    private void onError(final VolleyError error) {
        // Only the first error is reported. cancelAll sets active back to true, but the line after
        // it sets it to false, so later errors and completions are ignored.
        if (active.get()) {
            callback.onFailure(error);
            cancelAll();
        }
        active.set(false);
    }

    private <T> void onResponse(T response) {
        onRequestFinished();
    }

    public void track(CancellableRequest<?> request) {
        // With a null callback, requests are neither counted nor kept for cancelling.
        if (callback != null) {
            pendingCount.incrementAndGet();
            request.setRetryPolicy(retryPolicy);
            requests.add(request);
        }
    }

    public synchronized void cancelAll() {
        for (Request<?> r : requests) {
            if (!r.isCanceled()) {
                r.cancel();
            }
        }
        requests.clear();
        // Resets the count and reactivates the tracker, so it can be reused for a new batch.
        pendingCount.set(0);
        active.set(true);
    }

    public synchronized Response.ErrorListener getErrorListener() {
        if (errorListener == null) {
            // The error listener is created once and reused, while each call below returns a fresh
            // response listener.
            errorListener = this::onError;
        }
        return errorListener;
    }

    public synchronized <T> Response.Listener<T> getResponseListener() {
        return this::onResponse;
    }

    public void onRequestFinished() {
        int requestsRemaining = pendingCount.decrementAndGet();
        // Fires when the count reaches zero or below, and only while no error has been seen.
        if (requestsRemaining <= 0 && active.get()) {
            if (callback != null) {
                callback.onAllFinished();
            }
        }
    }
}
