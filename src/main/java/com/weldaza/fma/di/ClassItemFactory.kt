/*
 * Supplies the ProfileApi binding. Each invoke resolves ReviewApi from the scope and returns a new
 * ReviewsRemoteDataSource built around it, so anything that depends on ProfileApi receives that
 * implementation.
 */
package com.weldaza.fma.di

import com.weldaza.fma.classes.service.ReviewsRemoteDataSource
import com.weldaza.fma.visits.data.remote.ProfileApi
import com.galrelor.data.services.network.ReviewApi
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object ClassItemFactory : Function2<c, a, ProfileApi> {
    override fun invoke(scopedParams: c, params: a): ProfileApi {
        return ReviewsRemoteDataSource(
            reviewsService = scopedParams.get(ReviewApi::class, null, null)
        )
    }
}
