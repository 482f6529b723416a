package com.weldaza.fma.di

import com.weldaza.fma.cart.ClientLoader
import com.weldaza.fma.session.SessionStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleStoreDefinition : Function2<c, a, ClientLoader> {
    override fun invoke(scope: c, parameters: a) =
        ClientLoader(
            localDataSource = scope.get<SessionStore>(SessionStore::class, null, null),
            ignoreCachedValue = null
        )
}
