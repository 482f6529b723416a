/*
 * Creates ValidateSubmitLogin from a credential validator, a source for the selected location's
 * subscriber id and the login submitter, all resolved by type. The definition parameters are
 * ignored.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginUseCaseFactory : Function2<Scope, DefinitionParameters, ValidateSubmitLogin> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateSubmitLogin {
        return ValidateSubmitLogin(
            validateCredentials = scope.get(),
            getSelectedLocationSubscriberId = scope.get(),
            submitLogin = scope.get()
        )
    }
}
