/*
 * Obtains UserPassService from provideOAuthDelegateService, which receives the EnvironmentManager,
 * the Application and the TokenRequestManager.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.n.b.a.g.passes.UserPassService
import com.galrelor.data.services.network.TokenRequestManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SyncServiceFactory : (Scope, DefinitionParameters) -> UserPassService {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UserPassService {
        // androidApplication() fails if Koin holds no Application, and the two get calls fail if
        // their types have no definition, so all three must be registered.
        return provideOAuthDelegateService(
            scope.get<EnvironmentManager>(),
            scope.androidApplication(),
            scope.get<TokenRequestManager>()
        )
    }
}
