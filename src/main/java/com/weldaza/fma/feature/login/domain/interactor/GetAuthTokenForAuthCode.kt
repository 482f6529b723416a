/*
 * Wraps AppAuth's callback-based token exchange in a suspend call.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyLogInException
import kotlinx.coroutines.suspendCancellableCoroutine
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Exchanges the authorization code for the member's tokens at the identity server.
 */
class GetAuthTokenForAuthCode(private val authorizationService: AuthorizationService) {
    /**
     * Suspends until the callback runs. A response resumes the call with it. Otherwise the
     * callback's error, which must then be non-null, is wrapped in a ThirdPartyLogInException and
     * thrown to the caller. The exchange request carries the code from the authorization response.
     */
    suspend operator fun invoke(authResponse: AuthorizationResponse): TokenResponse =
        suspendCancellableCoroutine { continuation ->
            authorizationService.performTokenRequest(authResponse.createTokenExchangeRequest()) { response, error ->
                if (response != null) continuation.resume(response)
                else continuation.resumeWithException(ThirdPartyLogInException(error!!))
            }
        }
}
