package com.weldaza.fma.di

import com.weldaza.fma.classes.service.ReviewsRemoteDataSource
import com.weldaza.fma.visits.data.remote.ProfileApi
import com.galrelor.data.services.network.ReviewApi
import h.b.c.j.a
import h.b.c.m.c

internal object ClassItemFactory : Function2<c, a, ProfileApi> {
    override fun invoke(scopedParams: c, params: a): ProfileApi {
        return ReviewsRemoteDataSource(
            reviewApi = scopedParams.i(ReviewApi::class, null, null)
        )
    }
}
