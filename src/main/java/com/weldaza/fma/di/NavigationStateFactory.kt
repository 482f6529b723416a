/*
 * Creates GetClientId with the session store resolved from the Koin scope by type. It is the only
 * dependency, and the definition parameters are not read.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetClientId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationStateFactory : Function2<Scope, DefinitionParameters, GetClientId> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetClientId = GetClientId(
        sessionStore = scope.get()
    )
}
