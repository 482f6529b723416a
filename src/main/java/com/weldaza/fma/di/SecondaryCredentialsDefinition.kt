package com.weldaza.fma.di

import auth.client.android.core.oauth.token.data.api.TokenStorage
import com.weldaza.fma.core.auth.token.storage.local.cache.LocalTokenStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SecondaryCredentialsDefinition : (Scope, DefinitionParameters) -> TokenStorage {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TokenStorage {
        return scope.get<TokenStorage>(LocalTokenStorage::class, anonymousStorageKey, null)
    }
}
