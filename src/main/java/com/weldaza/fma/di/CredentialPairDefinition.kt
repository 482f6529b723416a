/*
 * Koin definition that wraps two local token stores, anonymous and user, in one storage exposed as
 * the shared TokenStorage type.
 */
package com.weldaza.fma.di

import auth.token.param.TokenStorage
import com.weldaza.fma.auth.token.cache.AnonymousUserTokenStorage as CredentialPairTokenStorage
import com.weldaza.fma.auth.token.cache.TokenStorage as LocalTokenStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CredentialPairDefinition : (Scope, DefinitionParameters) -> TokenStorage {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TokenStorage {
        // Both inner stores have the same type, so only the anonymous and user keys tell them
        // apart. Swapping the keys would swap the credentials.
        return CredentialPairTokenStorage(
            anonymousTokenStorage = scope.get<LocalTokenStorage>(getAnonymousStorageKey()),
            userTokenStorage = scope.get<LocalTokenStorage>(getUserStorageKey())
        )
    }
}
