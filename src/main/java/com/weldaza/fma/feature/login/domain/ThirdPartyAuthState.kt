package com.weldaza.fma.feature.login.domain

/**
 * The states of a sign-in through an OpenID provider.
 */
sealed class ThirdPartyAuthState {
    /**
     * Observed as Idle, the sign-in screen finishes without setting a result.
     */
    object Idle : ThirdPartyAuthState()
    object Loading : ThirdPartyAuthState()
    object Success : ThirdPartyAuthState()
    data class Error(val error: Throwable) : ThirdPartyAuthState()
}
