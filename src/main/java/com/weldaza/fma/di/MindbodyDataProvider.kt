/*
 * Creates a UserApi for Koin around the TokenRequestManager taken from the requesting scope.
 */
package com.weldaza.fma.di

import com.galrelor.data.services.network.TokenRequestManager
import com.galrelor.data.services.network.UserApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MindbodyDataProvider : Function2<Scope, DefinitionParameters, UserApi> {
    /**
     * Resolution happens on each invoke, so the manager must already be registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserApi =
        UserApi(
            scope.get<TokenRequestManager>(),
        )
}
