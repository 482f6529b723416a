package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.ConnectV3DataSource
import com.weldaza.fma.classes.service.ConnectV3RemoteDataSource
import com.weldaza.fma.n.b.a.g.passes.UserPassService
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object GymServiceFactory : Function2<c, a, ConnectV3DataSource> {
    override fun invoke(scope: c, parameters: a): ConnectV3DataSource {
         return ConnectV3RemoteDataSource(
            scope.i(UserPassService::class, null, null)
        )
    }
}
