package com.galrelor.android.util.network.auth.token;

/**
 * An OAuth token as the request layer sees it.
 */
public interface AuthToken {
    /**
     * Check needsRefresh before sending this, so that an expired value is not sent.
     */
    String getAccessToken();

    String getRefreshToken();

    /**
     * @return true when the token has expired or is about to
     */
    boolean needsRefresh();
}
