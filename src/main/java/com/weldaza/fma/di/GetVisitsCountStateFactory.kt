/*
 * Creates a GetVisitsCountState from two scope lookups, building a fresh instance each time Koin
 * calls this definition.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.profile.interactor.GetVisitsCount
import com.weldaza.fma.feature.profile.interactor.GetVisitsCountState
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object GetVisitsCountStateFactory :
    Function2<c, a, GetVisitsCountState> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): GetVisitsCountState {
        // The GetLocations instance fills the getWapGlobalSettings parameter and GetVisitsCount
        // fills getVisitsCount, both resolved without a qualifier.
        return GetVisitsCountState(
            getWapGlobalSettings = scopedParams.get(GetLocations::class, null, null),
            getVisitsCount = scopedParams.get(GetVisitsCount::class, null, null)
        )
    }
}
