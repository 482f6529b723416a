/*
 * Koin definition for PassesListViewModel. It receives four collaborators from the calling scope:
 * the active-passes, inactive-passes and gym-settings interactors, plus DeepLinkRepository.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.feature.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.feature.profile.PassesListViewModel
import com.weldaza.fma.feature.profile.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.interactor.GetInactivePasses

/** Builds [PassesListViewModel]. */
internal class ProfileScreenDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> PassesListViewModel {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PassesListViewModel {
        // Order must match the constructor. Each lookup is by class with no qualifier, and
        // DefinitionParameters are not forwarded.
        return PassesListViewModel(
            scope.get(GetActivePasses::class, null, null),
            scope.get(GetInactivePasses::class, null, null),
            scope.get(GetGymSettings::class, null, null),
            scope.get(DeepLinkRepository::class, null, null)
        )
    }
}
