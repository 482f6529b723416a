/*
 * Builds the ConnectV3DataSource by wrapping the UserPassService resolved from the Koin scope in a
 * ConnectV3RemoteDataSource.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.ConnectV3DataSource
import com.weldaza.fma.classes.service.ConnectV3RemoteDataSource
import com.weldaza.fma.n.b.a.g.passes.UserPassService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object GymServiceFactory : Function2<Scope, DefinitionParameters, ConnectV3DataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConnectV3DataSource {
         // Callers typed against ConnectV3DataSource see only that type's members, not those
         // specific to ConnectV3RemoteDataSource.
         return ConnectV3RemoteDataSource(
            scope.get(UserPassService::class, null, null)
        )
    }
}
