/*
 * Koin definition for CancelWaitlist. It resolves ClassService and HomeModuleRepository from the
 * calling scope and passes them positionally.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.ClassService
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.feature.profile.interactor.CancelWaitlist

/** Builds [CancelWaitlist]. */
internal class ProfileBindingDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> CancelWaitlist {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CancelWaitlist {
        // The call-time DefinitionParameters are ignored, so the built object depends only on what
        // the scope holds.
        return CancelWaitlist(
            scope.get(ClassService::class, null, null),
            scope.get(HomeModuleRepository::class, null, null)
        )
    }
}
