package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.RemoteProfileService
import com.weldaza.fma.visits.data.remote.RemoteVisitsDataSource
import com.galrelor.data.services.network.ServiceCache
import h.b.c.j.a
import h.b.c.m.c

internal object ScheduleAdapterFactory :
    Function2<c, a, RemoteProfileService> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): RemoteProfileService {
        return RemoteVisitsDataSource(
            mbServiceCache = scopedParams.i(ServiceCache::class, null, null)
        )
    }
}
