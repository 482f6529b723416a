/*
 * Assembles LoginViewModel from seven dependencies fetched from the scope by type: credential
 * validation, login submission, the verification email, legacy-info storage, global settings, a
 * dispatcher provider and the forgot-password URI.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.LoginViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginFlowFactory : Function2<Scope, DefinitionParameters, LoginViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginViewModel {
        return LoginViewModel(
            validateCredentials = scope.get(),
            validateSubmitLogin = scope.get(),
            requestVerificationEmailSent = scope.get(),
            storeLegacyInfo = scope.get(),
            getWapGlobalSettings = scope.get(),
            dispatcherProvider = scope.get(),
            getForgotPasswordUri = scope.get()
        )
    }
}
