/*
 * Converts an OAuth token into an AccessToken with a derived auth time, and an AccessToken into a
 * domain Token with a rebuilt expiration. The two meet through authTime in epoch milliseconds.
 */
package com.galrelor.data.services.token

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.galrelor.android.util.api.model.oauth.OAuthToken
import com.galrelor.domain.Token

import java.util.Calendar

fun toAccessToken(oauthToken: OAuthToken?): AccessToken? {
    if (oauthToken != null) {
        // Cloned so that subtracting expiresIn below leaves the OAuthToken's own Calendar
        // unchanged.
        val expiration = oauthToken.expiration?.clone() as Calendar?
        val authTime = if (expiration != null) {
            expiration.add(Calendar.SECOND, -oauthToken.expiresIn)
            expiration.timeInMillis
        } else 0L

        return AccessToken(
            oauthToken.accessToken,
            oauthToken.expiresIn,
            oauthToken.refreshToken,
            oauthToken.scope,
            oauthToken.tokenType,
            authTime,
        )
    }
    return null
}

fun AccessToken.toMbAuthToken(tokenState: Token.TokenState): Token {
    val token = Token(
        accessToken,
        tokenType,
        expiresIn ?: 0,
        refreshToken,
    )

    val auth = Calendar.getInstance()
    auth.timeInMillis = authTime
    // A null expiresIn becomes 0, so the expiration then equals the auth time.
    auth.add(Calendar.SECOND, token.expiresIn)
    token.expiration = auth
    token.state = tokenState
    return token
}
