package com.galrelor.domain;

/**
 * The refresh token a token refresh is made with.
 */
public class RefreshTokenModel {

    /**
     * Final and set once in the constructor; null is accepted unchecked.
     */
    private final String refreshToken;

    public RefreshTokenModel(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
