/*
 * Builds a GetIdentityPayloadLabel for Koin by resolving an AuthRefresher from the requesting
 * scope. It ignores the definition parameters, and Koin's get throws if no AuthRefresher
 * definition can be found.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.interactor.AuthRefresher
import com.weldaza.fma.feature.profile.interactor.GetIdentityPayloadLabel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthDomainUseCaseProvider :
    Function2<Scope, DefinitionParameters, GetIdentityPayloadLabel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetIdentityPayloadLabel =
        GetIdentityPayloadLabel(
            scope.get<AuthRefresher>(),
        )
}
