package com.weldaza.fma.di

import com.weldaza.fma.feature.login.LoginViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginFlowFactory : Function2<Scope, DefinitionParameters, LoginViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginViewModel {
        return LoginViewModel(
            loginSettings = scope.get(),
            validateSubmitLogin = scope.get(),
            requestVerificationEmail = scope.get(),
            storeLegacyInfo = scope.get(),
            getLocations = scope.get(),
            dispatcherProvider = scope.get(),
            authenticationService = scope.get()
        )
    }
}
