/*
 * Builds GetReviews from the ProfileApi and the GetGymSettings use case in the requesting Koin
 * scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.ProfileApi
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.interactor.GetReviews
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileSettingsProvider : Function2<Scope, DefinitionParameters, GetReviews> {
    /**
     * The resulting GetReviews is one of the four inputs that ProfileDetailsProvider resolves, so
     * that provider depends on this one.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetReviews =
        GetReviews(
            scope.get<ProfileApi>(),
            scope.get<GetGymSettings>(),
        )
}
