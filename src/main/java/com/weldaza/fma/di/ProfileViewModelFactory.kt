/*
 * Builds GetGymSettings from GetSelectedGymInfo, which LocationServiceFactory assembles from the
 * selected gym id and gym info lookups; the definition parameters passed by Koin are unused.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileViewModelFactory : (Scope, DefinitionParameters) -> GetGymSettings {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGymSettings {
    return GetGymSettings(scope.get<GetSelectedGymInfo>(GetSelectedGymInfo::class, null, null))
    }
}
