/*
 * Koin definition that wraps the scope's AuthSession in UserLoginStatus.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus

/** Builds [UserLoginStatus]. */
internal class ProfileStoreDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> UserLoginStatus {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): UserLoginStatus {
        // BookingDefinition resolves UserLoginStatus for GetClientHasCardOnFile, so that
        // definition needs this type to be available.
        return UserLoginStatus(
            scope.get(AuthSession::class, null, null)
        )
    }
}
