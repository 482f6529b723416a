package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.GenderOptionsRemoteService
import com.weldaza.fma.classes.service.LocationRemoteDataSource
import com.galrelor.data.services.network.LocationRequests

/** Builds the [GenderOptionsRemoteService] implementation. */
internal class ProfileDataDefinition : (h.b.c.m.c, h.b.c.j.a) -> GenderOptionsRemoteService {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): GenderOptionsRemoteService {
        return LocationRemoteDataSource(
            scope.i(LocationRequests::class, null, null)
        )
    }
}
