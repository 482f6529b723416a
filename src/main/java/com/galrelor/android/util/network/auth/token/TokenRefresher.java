package com.galrelor.android.util.network.auth.token;

import com.android.volley.Response;
import com.galrelor.android.util.TaskCallback;

/**
 * Keeps the token fresh for the requests that use it.
 */
public interface TokenRefresher {

    /**
     * True while a refresh is running. Callers that need a token meanwhile can wait through
     * addTokenCallback instead of starting a second refresh.
     */
    boolean isRefreshing();

    /**
     * Adds a callback that receives the token once a refresh is over.
     */
    void addTokenCallback(TaskCallback<AuthToken> callback);

    /**
     * Delivers a valid token to {@code listener}, refreshing it first when it needs it.
     */
    void refreshToken(Response.Listener<AuthToken> listener, Response.ErrorListener errorListener);
}
