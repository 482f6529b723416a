/*
 * Creates StoreLegacyInfo for Koin by wiring in the user information source, the client
 * information source and the auth wrapper, each fetched from the scope by type.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginCredentialsFactory : Function2<Scope, DefinitionParameters, StoreLegacyInfo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StoreLegacyInfo {
        return StoreLegacyInfo(
            getUserInformation = scope.get(),
            getClientInformation = scope.get(),
            mbAuth = scope.get()
        )
    }
}
