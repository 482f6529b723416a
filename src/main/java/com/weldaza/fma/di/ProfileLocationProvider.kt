/*
 * Builds the use case imported under the alias SendVideoEvent from the GetSelectedSiteId use case
 * in the requesting scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.profile.interactor.GetFallbackGenderOption as SendVideoEvent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileLocationProvider : Function2<Scope, DefinitionParameters, SendVideoEvent> {
    /**
     * Only GetSelectedSiteId is resolved. The definition parameters are passed in but never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendVideoEvent =
        SendVideoEvent(scope.get<GetSelectedSiteId>())
}
