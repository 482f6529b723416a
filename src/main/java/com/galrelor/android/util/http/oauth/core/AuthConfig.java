package com.galrelor.android.util.http.oauth.core;

import java.util.Map;

/**
 * The OAuth client configuration an {@link ApiClient} authenticates with.
 */
public interface AuthConfig {

    /**
     * ApiClient and OAuthDataService keep one token source and one service per getKey(), so
     * configurations that share a key share them too.
     */
    String getClientId();

    String getClientSecret();

    /**
     * @return the address that issues and refreshes tokens
     */
    String getTokenUrl();

    /**
     * @return the body of the refresh call for the token of {@code request}
     */
    String buildRefreshTokenBody(TokenRequest request);

    /**
     * @return the key that tells this configuration's tokens apart from other configurations'
     */
    String getKey();

    /**
     * @return the headers of the token calls
     */
    Map<String, String> getHeaders();

    /**
     * @return the headers that identify the client on every call
     */
    Map<String, String> getClientHeaders();
}
