/*
 * Koin definition that builds the AuthorizationRepository as a BasicAuthorizationRepositoryImpl,
 * wiring together token storage, the identity auth service and the environment manager.
 */
package com.weldaza.fma.di

import auth.token.param.TokenStorage
import com.weldaza.fma.repository.BasicAuthorizationRepositoryImpl
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.visits.data.remote.IdentityAuthService
import com.weldaza.fma.data.repository.AuthorizationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ComposedServiceDefinition : (Scope, DefinitionParameters) -> AuthorizationRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthorizationRepository {
        // Only the token storage is looked up by key, the anonymous one. The other two resolve by
        // type alone, so each must have a single binding of its type.
        return BasicAuthorizationRepositoryImpl(
            tokenStorage = scope.get<TokenStorage>(getAnonymousStorageKey()),
            identityAuthService = scope.get<IdentityAuthService>(),
            environmentManager = scope.get<EnvironmentManager>(),
        )
    }
}
