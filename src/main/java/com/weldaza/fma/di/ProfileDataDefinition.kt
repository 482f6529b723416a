/*
 * Binds GenderOptionsRemoteService to LocationRemoteDataSource, which is built on the scope's
 * LocationRequests. Consumers get it through the interface type.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.GenderOptionsRemoteService
import com.weldaza.fma.classes.service.LocationRemoteDataSource
import com.galrelor.data.services.network.LocationRequests

/** Builds the [GenderOptionsRemoteService] implementation. */
internal class ProfileDataDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GenderOptionsRemoteService {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GenderOptionsRemoteService {
        // Callers of invoke see only the interface type, whatever the implementing class is.
        return LocationRemoteDataSource(
            scope.get(LocationRequests::class, null, null)
        )
    }
}
