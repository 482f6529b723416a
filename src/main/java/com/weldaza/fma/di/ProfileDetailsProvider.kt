/*
 * Builds the use case imported under the alias ProfileScheduleVisits. It combines gym settings,
 * upcoming visits, previous visits and reviews, each resolved from the Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.interactor.GetReviews
import com.weldaza.fma.feature.profile.interactor.GetUpcomingVisits
import com.weldaza.fma.feature.profile.interactor.GetProfileScheduleVisits as ProfileScheduleVisits
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileDetailsProvider : Function2<Scope, DefinitionParameters, ProfileScheduleVisits> {
    /**
     * The four lookups run in constructor order. GetReviews itself needs GetGymSettings, as
     * ProfileSettingsProvider shows, so both definitions must be registered for this to resolve.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileScheduleVisits =
        ProfileScheduleVisits(
            scope.get<GetGymSettings>(),
            scope.get<GetUpcomingVisits>(),
            scope.get<GetPreviousVisits>(),
            scope.get<GetReviews>(),
        )
}
