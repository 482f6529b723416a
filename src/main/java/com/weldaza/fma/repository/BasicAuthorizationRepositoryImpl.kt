/*
 * Supplies access tokens either by reading them from token storage or by fetching them from the
 * identity service, depending on the request kind. Network results are saved to storage before
 * they are returned, so a later cached or unspecified request can reuse them. Scope and client
 * header are read from the current environment endpoint on every fetch.
 */
package com.weldaza.fma.repository

import app.auth.mapping.toDomain
import auth.token.param.TokenStorage
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.visits.data.remote.IdentityAuthService
import com.weldaza.fma.data.repository.AuthorizationRepository
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.core.domain.repository.exception.AuthException
import com.galrelor.android.auth.okhttp.domain.model.AccessToken

class BasicAuthorizationRepositoryImpl(
    private val tokenStorage: TokenStorage,
    private val identityAuthService: IdentityAuthService,
    private val environmentManager: EnvironmentManager
) : AuthorizationRepository {
    private val authScope: String
        get() = environmentManager.getEndpoint().authScope

    private val baseHeader: String
        get() = environmentManager.getEndpoint().baseHeader

    override suspend fun retrieveToken(request: AuthorizationRequest?): AccessToken {
        return when (request) {
            AuthorizationRequest.CacheSource -> {
                // A missing cached token raises IllegalStateException here, not AuthException.
                tokenStorage.getToken() ?: error("No token stored")
            }

            is AuthorizationRequest.NetworkWithRefreshQuery -> {
                // The refresh query's contents are not read, so this case behaves exactly like
                // LiveSource.
                retrieveTokenFromNetwork()
            }

            AuthorizationRequest.LiveSource -> {
                retrieveTokenFromNetwork()
            }

            // No preference: use the stored token, otherwise fetch a new one
            null -> {
                tokenStorage.getToken() ?: retrieveTokenFromNetwork()
            }
        }
    }

    private suspend fun retrieveTokenFromNetwork(): AccessToken {
        try {
            val networkToken = identityAuthService.fetchAccessToken(
                clientId = baseHeader,
                username = "<USERNAME>",
                password = "<PASSWORD>",
                scope = authScope,
                grantType = "password",
                subscriberId = null
            ).toDomain()
            tokenStorage.setToken(networkToken)
            return networkToken
        } catch (e: Throwable) {
            // Any failure, including mapping or storage errors, surfaces as AuthException wrapping
            // an IllegalStateException that keeps the original cause.
            throw AuthException(IllegalStateException("No valid token received!", e))
        }
    }
}
