/*
 * Creates GetVisitsCount from GetVisitsRequestBuilder and UserVisitsRepository, the same pair of
 * types ProfileDetailFactory gives GetPreviousVisits.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.profile.interactor.GetVisitsCount
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object ProfileServiceFactory : Function2<c, a, GetVisitsCount> {
    override fun invoke(scope: c, parameters: a): GetVisitsCount {
         // Changing what is resolved here affects only GetVisitsCount, because the other visit
         // interactors make their own scope lookups.
         return GetVisitsCount(
            scope.get(GetVisitsRequestBuilder::class, null, null),
            scope.get(UserVisitsRepository::class, null, null)
        )
    }
}
