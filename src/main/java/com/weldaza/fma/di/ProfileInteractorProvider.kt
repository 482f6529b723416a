/*
 * Supplies Koin with an ObserveClientProfile that wraps the ClientProfileRepository resolved from
 * the calling scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.update.ClientProfileRepository
import com.weldaza.fma.feature.profile.interactor.ObserveClientProfile
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileInteractorProvider : Function2<Scope, DefinitionParameters, ObserveClientProfile> {
    /**
     * The repository is looked up on each invoke, and the definition parameters are not used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ObserveClientProfile =
        ObserveClientProfile(
            scope.get<ClientProfileRepository>(),
        )
}
