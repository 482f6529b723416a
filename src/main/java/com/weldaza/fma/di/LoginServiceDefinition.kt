/*
 * Koin definition that builds the authenticated OAuthTokenParam from the identity base URL, two
 * token getters and three token storages resolved from the scope.
 */
package com.weldaza.fma.di

import auth.token.param.OAuthTokenParam
import okhttp3.HttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginServiceDefinition : (Scope, DefinitionParameters) -> OAuthTokenParam {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OAuthTokenParam {
        val baseUrl = scope.get<HttpUrl>(getIdentityKey())
        // The three storages come from three separate keys: anonymous, user and anonymous-token.
        // The two getters have no key and resolve by their parameter types.
        return provideAuthenticatedTokenParam(
            baseUrl,
            getAnonymousToken = scope.get(),
            refreshAccessToken = scope.get(),
            anonymousTokenStorage = scope.get(getAnonymousStorageKey()),
            passwordTokenStorage = scope.get(getUserStorageKey()),
            anonymousUserTokenStorage = scope.get(getAnonymousTokenStorageKey())
        )
    }
}
