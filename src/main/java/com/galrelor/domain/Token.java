package com.galrelor.domain;

import com.galrelor.android.util.api.model.oauth.OAuthToken;
import com.galrelor.android.util.network.auth.token.AuthToken;

/**
 * An OAuth token of the Connect REST API, marked with whom it was issued to.
 */
public class Token extends OAuthToken implements AuthToken {

    public enum TokenState {
        /** Issued to the app itself (client credentials). */
        Anonymous,
        /** Issued to the signed-in user. */
        User
    }

    /**
     * Every new token starts as Anonymous, including ones built with the four-argument
     * constructor. State must be set to User explicitly.
     */
    private TokenState state = TokenState.Anonymous;

    public Token() {
    }

    public Token(String accessToken, String tokenType, int expiresIn, String refreshToken) {
        super(accessToken, tokenType, expiresIn, refreshToken);
    }

    public TokenState getState() {
        return state;
    }

    public void setState(TokenState state) {
        this.state = state;
    }
}
