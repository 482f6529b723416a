/*
 * Declares two suspending calls that each return an OAuth access token. One exchanges the client
 * id, username, password, scope and grant type for a token; the other trades a refresh token for a
 * new one.
 */
package com.weldaza.fma.visits.data.remote

import com.galrelor.android.auth.okhttp.data.remote.result.OAuthAccessToken

/**
 * The identity server's token endpoint.
 */
interface IdentityAuthService {
    /**
     * The subscriber id is nullable, so a token can be requested without one.
     */
    suspend fun fetchAccessToken(
        clientId: String,
        username: String,
        password: String,
        scope: String,
        grantType: String,
        subscriberId: Long?
    ): OAuthAccessToken

    suspend fun refreshAccessToken(
        clientId: String,
        refreshToken: String,
        scope: String,
        grantType: String
    ): OAuthAccessToken
}
