/*
 * Produces GetPreviousVisits from the same request builder and visits repository types that
 * GetUpcomingVisits and GetVisitsCount take, without site settings.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.profile.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object ProfileDetailFactory : Function2<c, a, GetPreviousVisits> {
    override fun invoke(scope: c, parameters: a): GetPreviousVisits {
         // Both lookups pass no qualifier, so the scope's unqualified GetVisitsRequestBuilder and
         // UserVisitsRepository definitions are the ones used.
         return GetPreviousVisits(
            scope.get(GetVisitsRequestBuilder::class, null, null),
            scope.get(UserVisitsRepository::class, null, null)
        )
    }
}
