/*
 * Creates StartThirdPartyLogIn with an auth-code source, a token exchange, token storage,
 * legacy-info saving and a network monitor, all taken from the scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.StartThirdPartyLogIn
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginInteractorFactory : Function2<Scope, DefinitionParameters, StartThirdPartyLogIn> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StartThirdPartyLogIn {
        // Token storage is the instance bound under getUserStorageKey(), the same qualifier
        // MBAuthWrapperFactory uses. The other arguments resolve by type alone.
        return StartThirdPartyLogIn(
            getThirdPartyAuthCode = scope.get(),
            getAuthTokenForAuthCode = scope.get(),
            tokenStorage = scope.get(getUserStorageKey()),
            storeLegacyInfo = scope.get(),
            networkMonitor = scope.get()
        )
    }
}
