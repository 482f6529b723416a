/*
 * Holds the token fields Gson reads from the identity server, plus a local expiration instant set
 * by timeStamp or setExpiration; needsRefresh compares the clock against that instant with a
 * one-minute lead.
 */
package com.galrelor.android.util.api.model.oauth;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The token response of the identity server ({@code connect/token}). {@link #timeStamp()} fixes its
 * expiration from {@code expires_in} when it is received.
 */
public class OAuthToken {

    private static final long REFRESH_BUFFER_MILLIS = TimeUnit.MINUTES.toMillis(1);

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("expires_in")
    private int expiresIn;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("scope")
    private String scope;
    /**
     * Has no SerializedName, so Gson maps it under the field name; it stays null until stamped,
     * and needsRefresh treats null as already expired.
     */
    private Calendar expiration;

    public OAuthToken() {
    }

    public OAuthToken(String accessToken, String tokenType, int expiresIn, String refreshToken) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public Calendar getExpiration() {
        return expiration;
    }

    public void setExpiration(Calendar expiration) {
        this.expiration = expiration;
    }

    /**
     * Sets the expiration to now plus {@code expires_in}.
     */
    public void timeStamp() {
        // Counts from the moment of this call, not from when the server issued the token: with
        // expires_in 3600, expiry falls an hour after timeStamp runs.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.SECOND, expiresIn);
        expiration = now;
    }

    public boolean needsRefresh() {
        // With an expiry 3600 s after stamping, this turns true from 3540 s on.
        return expiration == null
                || System.currentTimeMillis() + REFRESH_BUFFER_MILLIS >= expiration.getTimeInMillis();
    }
}
