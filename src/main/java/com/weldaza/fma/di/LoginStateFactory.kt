/*
 * Produces a TokenRefreshService by handing the resolved EnvironmentManager and LoginConfig to
 * provideConnectTokenService, so that function decides the concrete service; both lookups are
 * unqualified, and the definition parameters are ignored.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import f.c.d.a.c.network.TokenRefreshService

internal object LoginStateFactory : (Scope, DefinitionParameters) -> TokenRefreshService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TokenRefreshService {
	    return provideConnectTokenService(scope.get<EnvironmentManager>(EnvironmentManager::class, null, null), scope.get<LoginConfig>(LoginConfig::class, null, null))
    }
}
