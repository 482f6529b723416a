/*
 * Koin definition for CancelClass. It takes the same two collaborator types as the CancelWaitlist
 * definition: ClassService and HomeModuleRepository from the calling scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.ClassService
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.feature.profile.interactor.CancelClass

/** Builds [CancelClass]. */
internal class ProfilePreferencesDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> CancelClass {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CancelClass {
        // Both lookups are unqualified, and the call parameters go unused.
        return CancelClass(
            scope.get(ClassService::class, null, null),
            scope.get(HomeModuleRepository::class, null, null)
        )
    }
}
