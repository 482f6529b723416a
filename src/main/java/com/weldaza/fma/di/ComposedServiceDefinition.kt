package com.weldaza.fma.di

import auth.client.android.core.oauth.token.data.api.TokenStorage
import com.weldaza.fma.repository.BasicAuthorizationRepositoryImpl
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.visits.data.remote.IdentityAuthService
import com.weldaza.fma.data.repository.AuthorizationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ComposedServiceDefinition : (Scope, DefinitionParameters) -> AuthorizationRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthorizationRepository {
        return BasicAuthorizationRepositoryImpl(
            anonymousTokenStorage = scope.get<TokenStorage>(anonymousStorageKey),
            oAuthApi = scope.get<IdentityAuthService>(),
            appConfig = scope.get<EnvironmentManager>(),
        )
    }
}
