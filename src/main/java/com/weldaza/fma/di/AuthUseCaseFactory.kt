/*
 * Creates a UserIdProvider around the unqualified AuthRefresher definition, the same type
 * AuthRepositoryFactory produces; if Koin holds no such definition, resolution fails when this
 * factory runs.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.interactor.AuthRefresher
import com.weldaza.fma.feature.authentication.domain.interactor.UserIdProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthUseCaseFactory : (Scope, DefinitionParameters) -> UserIdProvider {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserIdProvider {
    return UserIdProvider(scope.get<AuthRefresher>(AuthRefresher::class, null, null))
    }
}
