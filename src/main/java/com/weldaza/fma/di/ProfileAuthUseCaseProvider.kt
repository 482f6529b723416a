/*
 * Builds a GetIdentityPayloadId from the AuthRefresher in the requesting Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.interactor.AuthRefresher
import com.weldaza.fma.feature.profile.interactor.GetIdentityPayloadId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileAuthUseCaseProvider :
    Function2<Scope, DefinitionParameters, GetIdentityPayloadId> {
    /**
     * This definition has the same single dependency as the label, token and identity-info
     * providers, and it ignores its parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetIdentityPayloadId =
        GetIdentityPayloadId(scope.get<AuthRefresher>())
}
