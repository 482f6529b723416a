/*
 * Creates an AuthSession from the AuthorizationRepository definition, which this file imports
 * under the alias AuthRefresher, so the unqualified lookup is by that repository class and the
 * definition parameters go unread.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.AuthorizationRepository as AuthRefresher
import com.weldaza.fma.feature.authentication.domain.interactor.AuthSession
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthSessionFactory : (Scope, DefinitionParameters) -> AuthSession {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthSession {
    return AuthSession(scope.get<AuthRefresher>(AuthRefresher::class, null, null))
    }
}
