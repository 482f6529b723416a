/*
 * Builds an AuthRefresher for Koin from the TokenStorage registered under the user storage
 * qualifier and the unqualified Gson instance; the definition parameters passed in are ignored.
 */
package com.weldaza.fma.di

import com.weldaza.fma.auth.token.cache.TokenStorage
import com.weldaza.fma.feature.authentication.domain.interactor.AuthRefresher
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthRepositoryFactory : (Scope, DefinitionParameters) -> AuthRefresher {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthRefresher {
        return AuthRefresher(scope.get<TokenStorage>(TokenStorage::class, getUserStorageKey(), null), scope.get<Gson>(Gson::class, null, null))
    }
}
