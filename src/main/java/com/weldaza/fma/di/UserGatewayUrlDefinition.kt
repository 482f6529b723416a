package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.EnvironmentManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserGatewayUrlDefinition : (Scope, DefinitionParameters) -> HttpUrl {
    /**
     * Koin definition that reads the current endpoint from EnvironmentManager and turns its
     * userGateway field into an HttpUrl.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpUrl {
        val appConfig = scope.get<EnvironmentManager>().getEndpoint()
        // toHttpUrl throws IllegalArgumentException when the string isn't a valid http or https
        // URL.
        return appConfig.userGateway.toHttpUrl()
    }
}
