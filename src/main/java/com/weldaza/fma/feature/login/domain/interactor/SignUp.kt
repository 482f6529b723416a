package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.classes.service.AuthApi
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.login.data.remote.model.SignUpRequest

/**
 * Signs a legacy account up with its new e-mail and password.
 */
class SignUp(
    private val userGatewayService: AuthApi
) : UseCase<SignUpRequest, Unit> {
    /**
     * A null param throws IllegalArgumentException. Errors of the gateway call reach the caller
     * unchanged.
     */
    override suspend fun invoke(param: SignUpRequest?) {
        userGatewayService.signUp(requireNotNull(param))
    }
}
