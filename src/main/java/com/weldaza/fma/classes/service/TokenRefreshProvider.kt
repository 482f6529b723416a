/*
 * Supplies the settings for token refresh: the base URL is the auth endpoint of the current
 * environment, read again on each call. The path segment is fixed at construction.
 */
package com.weldaza.fma.classes.service

import f.c.d.a.c.network.TokenRefreshService
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.galrelor.android.auth.okhttp.domain.model.AccessToken

class TokenRefreshProvider(
    private val refreshAccessToken: LoginConfig,
    private val environment: EnvironmentManager,
    private val tokenIssuingEndpoint: String
) : TokenRefreshService {
    override fun getBaseUrl(): String {
        return environment.getEndpoint().auth
    }

    override fun getPathSegment(): String {
        return tokenIssuingEndpoint
    }

    /**
     * The refreshToken argument is not used here; the returned token, or null, comes from invoking
     * refreshAccessToken.
     */
    override suspend fun requestToken(refreshToken: String?): AccessToken? {
        return refreshAccessToken()
    }

}
