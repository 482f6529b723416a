/*
 * Builds GetVisitsRequestBuilder from GetUserId, OwnerIdProvider and GetLocations taken from the
 * Koin scope, with a and c aliasing DefinitionParameters and Scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.profile.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder
import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object ProfileTripleFactory : Function2<c, a, GetVisitsRequestBuilder> {
    override fun invoke(scope: c, parameters: a): GetVisitsRequestBuilder {
         // This builder type is an input to GetUpcomingVisits, GetPreviousVisits and
         // GetVisitsCount in the factories above.
         return GetVisitsRequestBuilder(
            scope.get(GetUserId::class, null, null),
            scope.get(OwnerIdProvider::class, null, null),
            scope.get(GetLocations::class, null, null)
        )
    }
}
