/*
 * Passes login credentials to AuthSession.updateUser; null credentials throw
 * IllegalArgumentException before the session is touched.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.model.request.LoginCredentials

class SubmitLogin(
    private val passwordAuthorizationRepository: AuthSession,
) : UseCase<LoginCredentials?, Unit> {

    override suspend fun invoke(params: LoginCredentials?) {
        requireNotNull(params) { "Missing login params" }
        passwordAuthorizationRepository.updateUser(params)
    }
}
