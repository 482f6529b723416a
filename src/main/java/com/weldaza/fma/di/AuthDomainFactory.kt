/*
 * Creates a CreateAccountInteractor for Koin from three dependencies taken from the scope. The
 * definition parameters are ignored.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccountInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthDomainFactory : Function2<Scope, DefinitionParameters, CreateAccountInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateAccountInteractor {
        // Each argument is resolved by its declared type, so each needs a matching binding or
        // resolution throws.
        return CreateAccountInteractor(
            userGatewayService = scope.get(),
            getSelectedLocationSubscriberId = scope.get(),
            gson = scope.get()
        )
    }
}
