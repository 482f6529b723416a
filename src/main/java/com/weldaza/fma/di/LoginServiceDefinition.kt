package com.weldaza.fma.di

import auth.token.param.OAuthTokenParam
import okhttp3.HttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginServiceDefinition : (Scope, DefinitionParameters) -> OAuthTokenParam {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OAuthTokenParam {
        val baseUrl = scope.get<HttpUrl>(identityKey)
        return provideAuthenticatedTokenParam(
            baseUrl,
            authSession = scope.get(),
            loginConfig = scope.get(),
            anonymousTokenStorage = scope.get(anonymousStorageKey),
            userTokenStorage = scope.get(userStorageKey),
            anonymousTokenStoragePostAuth = scope.get(anonymousTokenStorageKey)
        )
    }
}
