/*
 * Produces a VideoDurationSource by passing the resolved GetSelectedLocation and GetLocations to
 * provideLocationSettings, so the returned object comes from that function rather than a
 * constructor here; GetLocations is the type LocationStateFactory builds.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.video.model.VideoDurationSource

internal object LocationCoordinatorFactory : (Scope, DefinitionParameters) -> VideoDurationSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoDurationSource {
	    return provideLocationSettings(scope.get<GetSelectedLocation>(GetSelectedLocation::class, null, null), scope.get<GetLocations>(GetLocations::class, null, null))
    }
}
