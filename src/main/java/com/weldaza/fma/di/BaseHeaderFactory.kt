/*
 * Builds LoginHeaders from the current endpoint's base header and a value bound under the
 * getIdentityKey() qualifier.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.feature.login.domain.interactor.LoginHeaders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BaseHeaderFactory : Function2<Scope, DefinitionParameters, LoginHeaders> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginHeaders {
        // The arguments are positional, so the endpoint's header string must come first and the
        // qualified dependency second.
        return LoginHeaders(
            scope.get<EnvironmentManager>().getEndpoint().baseHeader,
            scope.get(getIdentityKey())
        )
    }
}
