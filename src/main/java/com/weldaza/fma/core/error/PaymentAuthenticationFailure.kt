package com.weldaza.fma.core.error

/**
 * An error that occurred during payment authentication
 */
data class PaymentAuthenticationFailure(val authenticationRedirectUrl: String?) : Exception()
