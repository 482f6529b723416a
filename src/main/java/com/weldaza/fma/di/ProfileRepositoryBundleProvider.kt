/*
 * Composes CancelVisit from three narrower cancel use cases, CancelClass, CancelWaitlist and
 * CancelAppointment, each resolved from the Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.CancelAppointment
import com.weldaza.fma.feature.profile.interactor.CancelClass
import com.weldaza.fma.feature.profile.interactor.CancelVisit
import com.weldaza.fma.feature.profile.interactor.CancelWaitlist
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileRepositoryBundleProvider : Function2<Scope, DefinitionParameters, CancelVisit> {
    /**
     * The arguments are positional, in the order class, waitlist, appointment. All three must be
     * registered before CancelVisit can be built, and the parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CancelVisit =
        CancelVisit(
            scope.get<CancelClass>(),
            scope.get<CancelWaitlist>(),
            scope.get<CancelAppointment>(),
        )
}
