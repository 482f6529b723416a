/*
 * Wires GetUpcomingVisits from the visits request builder, UserVisitsRepository and
 * GetSiteSettings, all taken from the Koin scope; a and c are the imported aliases for
 * DefinitionParameters and Scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.interactor.GetUpcomingVisits
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object ProfileCombinedFactory : Function2<c, a, GetUpcomingVisits> {
    override fun invoke(scope: c, parameters: a): GetUpcomingVisits {
         // GetVisitsRequestBuilder is the type ProfileTripleFactory constructs from GetUserId,
         // OwnerIdProvider and GetLocations.
         return GetUpcomingVisits(
            scope.get(GetVisitsRequestBuilder::class, null, null),
            scope.get(UserVisitsRepository::class, null, null),
            scope.get(GetSiteSettings::class, null, null)
        )
    }
}
