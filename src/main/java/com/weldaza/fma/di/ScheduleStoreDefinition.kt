package com.weldaza.fma.di

import com.weldaza.fma.cart.ClientLoader
import com.weldaza.fma.session.SessionStore
import h.b.c.j.a
import h.b.c.m.c

internal object ScheduleStoreDefinition : Function2<c, a, ClientLoader> {
    override fun invoke(scope: c, parameters: a) =
        ClientLoader(
            localDataSource = scope.i<SessionStore>(SessionStore::class, null, null),
            ignoreCachedValue = null
        )
}
