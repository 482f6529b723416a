/*
 * Manages the login session by exchanging credentials or a refresh token with IdentityAuthService
 * for an access token and keeping the result in TokenStorage. Every session query (logged-in
 * state, current token, logged-in flow) reads back from that storage, so it is the single shared
 * state. The two endpoint values are re-read from EnvironmentManager on every request. Volley
 * failures during login are turned into LoginException or HttpError by mapVolleyError.
 */
package com.weldaza.fma.repository

import app.auth.mapping.toDomain
import com.android.volley.VolleyError
import com.weldaza.fma.auth.token.cache.TokenStorage
import auth.token.result.HttpError
import com.weldaza.fma.core.data.remote.model.ErrorResponse2
import com.weldaza.fma.core.visit.failure.LoginException
import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.core.domain.repository.exception.AuthException
import com.weldaza.fma.core.data.api.mapping.toDomain
import com.weldaza.fma.model.request.LoginCredentials
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.visits.data.remote.IdentityAuthService
import com.google.gson.Gson
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.nio.charset.StandardCharsets

internal class PasswordAuthorizationRepositoryImpl(
    private val tokenStorage: TokenStorage,
    private val identityAuthService: IdentityAuthService,
    private val environmentManager: EnvironmentManager,
    private val gson: Gson
) : AuthSession {
    /**
     * Custom getters rather than stored values, so a change of endpoint applies to the next
     * request without rebuilding this object.
     */
    private val authScope get() = environmentManager.getEndpoint().authScope
    private val baseHeader get() = environmentManager.getEndpoint().baseHeader

    /**
     * Clearing the stored token also makes isLoggedIn false and makes observeLoggedIn emit false.
     */
    override fun logout() {
        tokenStorage.setToken(null)
    }

    override suspend fun refreshToken(refreshToken: String?): AccessToken {
        // An explicit argument wins; otherwise the refresh token of the stored token is used.
        val refreshToken = refreshToken ?: tokenStorage.getToken()?.refreshToken
        if (refreshToken == null) throw AuthException(IllegalStateException("No token stored"))
        val response = identityAuthService.refreshAccessToken(
            clientId = baseHeader,
            refreshToken = refreshToken,
            scope = authScope,
            grantType = "refresh_token"
        )
        val accessToken = response.toDomain()
        // The mapped token is stored before the null check below, so a null mapping result also
        // replaces whatever token was stored.
        tokenStorage.setToken(accessToken)
        return accessToken ?: throw AuthException(IllegalStateException("No token stored"))
    }

    override fun getAccessToken(): AccessToken? {
        return tokenStorage.getToken()
    }

    override fun isLoggedIn(): Boolean {
        return tokenStorage.getToken() != null
    }

    /**
     * Logs in with the password grant; on success the new token replaces any stored one.
     */
    override suspend fun updateUser(credentials: LoginCredentials) {
        try {
            val tokenResponse = identityAuthService.fetchAccessToken(
                clientId = baseHeader,
                username = credentials.username,
                password = credentials.password,
                scope = authScope,
                grantType = "password",
                subscriberId = credentials.userId
            )
            tokenStorage.setToken(tokenResponse.toDomain())
        } catch (e: VolleyError) {
            throw mapVolleyError(e)
        } catch (e: RuntimeException) {
            throw AuthException(IllegalStateException("No valid token received!", e))
        }
    }

    /**
     * Maps a raw VolleyError into the appropriate domain exception.
     *
     *  - 4xx with a JSON body that maps cleanly to [ErrorResponse2]
     *      → [LoginException]   (structured error)
     *  - Anything else (other status codes, no response, no parsed body)
     *      → [HttpError]        (raw HTTP failure)
     */
    private fun mapVolleyError(e: VolleyError): Exception {
        // Without a network response (for example no connection), the result is code 0 with an
        // empty content type and the error message as body.
        val response = e.networkResponse
            ?: return HttpError(
                code = 0,
                contentType = "",
                errorBody = e.message.orEmpty()
            )

        val body = response.data?.toString(StandardCharsets.UTF_8)
        val statusCode = response.statusCode
        // The header lookup uses the exact key "Content-Type"; if it is missing, "text/plain"
        // keeps the response out of JSON parsing.
        val contentType = response.headers?.get("Content-Type") ?: "text/plain"

        // Only attempt structured error parsing for 4xx responses with a JSON content type
        if (body != null && statusCode in 400..499 && contentType.contains("json")) {
            val dto = gson.fromJson(body, ErrorResponse2::class.java)
            if (dto != null) {
                return LoginException(dto.toDomain(), e)
            }
        }

        return HttpError(
            code = statusCode,
            contentType = contentType,
            errorBody = body.orEmpty()
        )
    }

    override fun observeLoggedIn(): Flow<Boolean> {
        // Emits on each token emission, so the same Boolean can be emitted more than once in a
        // row.
        return tokenStorage.getTokenFlow().map { it != null }
    }

}
