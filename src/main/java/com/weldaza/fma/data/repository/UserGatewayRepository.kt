/*
 * Requests a verification email with the given parameters and returns a string.
 */
package com.weldaza.fma.data.repository

import com.weldaza.fma.core.data.remote.service.params.EmailVerificationParams

interface UserGatewayRepository {
    suspend fun requestVerificationEmail(params: EmailVerificationParams): String
}
