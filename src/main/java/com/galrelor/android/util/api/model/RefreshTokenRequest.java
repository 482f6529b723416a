/*
 * Immutable body holding a refresh token and a redirect address, each written under its
 * SerializedName key.
 */
package com.galrelor.android.util.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of a refresh-token grant.
 */
public class RefreshTokenRequest {

    /**
     * Fixed for every instance, and the constructor cannot change it.
     */
    @SerializedName("grant_type")
    private final String grantType = "refresh_token";
    @SerializedName("refresh_token")
    private final String refreshToken;
    @SerializedName("redirect_uri")
    private final String redirectUri;

    public RefreshTokenRequest(String refreshToken, String redirectUri) {
        this.refreshToken = refreshToken;
        this.redirectUri = redirectUri;
    }
}
