/*
 * Binds RemoteProfileService to a new RemoteVisitsDataSource, which receives the scope's
 * ServiceCache as its remote dependency. The declared return type means callers see only
 * RemoteProfileService.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.RemoteProfileService
import com.weldaza.fma.visits.data.remote.RemoteVisitsDataSource
import com.galrelor.data.services.network.ServiceCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleAdapterFactory :
    Function2<Scope, DefinitionParameters, RemoteProfileService> {
    override fun invoke(
        scopedParams: Scope,
        params: DefinitionParameters
    ): RemoteProfileService {
        return RemoteVisitsDataSource(
            remote = scopedParams.get(ServiceCache::class, null, null)
        )
    }
}
