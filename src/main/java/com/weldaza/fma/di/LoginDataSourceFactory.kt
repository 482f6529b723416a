/*
 * Creates RequestVerificationEmailSent from a user gateway repository and a selected-location
 * dependency, both fetched from the scope by type. The definition parameters go unused.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmailSent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginDataSourceFactory : Function2<Scope, DefinitionParameters, RequestVerificationEmailSent> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RequestVerificationEmailSent {
        return RequestVerificationEmailSent(
            userGatewayRepository = scope.get(),
            getSelectedLocation = scope.get()
        )
    }
}
