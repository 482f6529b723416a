package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.RemoteUserService
import com.weldaza.fma.classes.service.UserSiteRemoteDataSource
import com.galrelor.data.services.network.UserApi
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object MindbodyServiceFactory : Function2<c, a, RemoteUserService> {
    override fun invoke(scope: c, parameters: a): RemoteUserService {
         return UserSiteRemoteDataSource(
            scope.i(UserApi::class, null, null)
        )
    }
}
