/*
 * Builds the visit cancellation state interactor, wiring in the visits and user repositories and
 * the selected location subscriber id lookup from the Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.book.interactor.GetVisitCancellationState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookPresenterFactory : Function2<Scope, DefinitionParameters, GetVisitCancellationState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetVisitCancellationState {
        return GetVisitCancellationState(
            visitsRepository = scope.get(),
            userRepository = scope.get(),
            getSelectedLocationSubscriberId = scope.get()
        )
    }
}
