package com.galrelor.android.util.http.oauth.core;

/**
 * The source of the token an {@link ApiClient} sends its calls with: the current access token and
 * the refresh token that renews it.
 */
public interface TokenRequest {

    /**
     * The token each call carries; the refresh token below renews it.
     */
    String getAccessToken();

    String getRefreshToken();
}
