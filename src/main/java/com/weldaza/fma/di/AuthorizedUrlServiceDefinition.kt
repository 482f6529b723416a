/*
 * Koin definition that builds an OAuthTokenParam through provideAnonymousTokenParam from the
 * identity base URL, an anonymous-token getter and the anonymous token storage.
 */
package com.weldaza.fma.di

import auth.token.param.OAuthTokenParam
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthorizedUrlServiceDefinition : (Scope, DefinitionParameters) -> OAuthTokenParam {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OAuthTokenParam {
        return provideAnonymousTokenParam(
            baseUrl = scope.get(getIdentityKey()),
            getAnonymousToken = scope.get(),
            anonymousTokenStorage = scope.get(getAnonymousStorageKey())
        )
    }
}
