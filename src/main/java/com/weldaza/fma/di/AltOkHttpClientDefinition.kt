/*
 * Koin definition that builds an OkHttpClient from the shared base builder and the authenticated
 * token parameter, both taken from the scope.
 */
package com.weldaza.fma.di

import auth.token.param.OAuthTokenParam
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AltOkHttpClientDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        val okHttpBuilder = scope.get<OkHttpClient.Builder>(getBaseHttpClientKey())
        // The authenticated key here is what sets this client apart from the one in
        // CachedOkHttpClientDefinition.
        val authParam = scope.get<OAuthTokenParam>(getAuthenticatedTokenParamKey())
        return provideAuthenticatedOkHttpClient(okHttpBuilder, authParam)
    }
}
