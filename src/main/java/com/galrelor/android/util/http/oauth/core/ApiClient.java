package com.galrelor.android.util.http.oauth.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galrelor.android.util.network.auth.token.TokenRefresher;

import java.util.HashMap;
import java.util.Map;

/**
 * An OAuth client of one {@link AuthConfig}. The token sources it is given are kept per
 * configuration key, and the token refresher is shared by all clients.
 */
public class ApiClient {

    /**
     * Static, so token sources outlive each client and are shared by every client with the same
     * key.
     */
    private static final Map<String, TokenRequest> tokenSources = new HashMap<>();
    /**
     * Static but set through any instance, so the last refresher set applies to all clients.
     */
    private static TokenRefresher tokenRefresher;

    private final AuthConfig authConfig;
    private final RequestQueue requestQueue;

    private ApiClient(AuthConfig authConfig, RequestQueue requestQueue) {
        this.authConfig = authConfig;
        this.requestQueue = requestQueue;
    }

    public static ApiClient create(AuthConfig authConfig, Context context) {
        // Each call builds a new request queue; use createWithQueue to share an existing one.
        return new ApiClient(authConfig, Volley.newRequestQueue(context));
    }

    public static ApiClient createWithQueue(AuthConfig authConfig, RequestQueue requestQueue, Context context) {
        return new ApiClient(authConfig, requestQueue);
    }

    /**
     * Makes {@code request} the source of the tokens of this client's configuration.
     */
    public void sendTokenRequest(TokenRequest request) {
        // Synchronized because clients on different threads share this one map.
        synchronized (tokenSources) {
            tokenSources.put(authConfig.getKey(), request);
        }
    }

    /**
     * @return the token source of this client's configuration, or null when none was sent
     */
    public TokenRequest getTokenRequest() {
        synchronized (tokenSources) {
            return tokenSources.get(authConfig.getKey());
        }
    }

    /**
     * Sets the refresher that renews the tokens of all clients.
     */
    public void setTokenRefresher(TokenRefresher refresher) {
        tokenRefresher = refresher;
    }

    public TokenRefresher getTokenRefresher() {
        return tokenRefresher;
    }
}
