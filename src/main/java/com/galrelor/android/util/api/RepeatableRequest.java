package com.galrelor.android.util.api;

import android.os.Handler;
import android.os.Looper;

/**
 * A request that can be sent again: {@link #start()} sends it, {@link #retry()} sends it once more after a
 * short wait (for a resource the server is still preparing).
 */
public class RepeatableRequest {

    /**
     * Fixed one-second wait before each retry.
     */
    private static final long RETRY_DELAY_MS = 1000;

    private Runnable request;

    public void setRequest(Runnable request) {
        this.request = request;
    }

    public void start() {
        // Runs on the caller's thread, and throws NullPointerException when setRequest was never
        // called.
        request.run();
    }

    public void retry() {
        // Whatever thread calls retry, the request runs one second later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(request, RETRY_DELAY_MS);
    }
}
