/*
 * Produces a new AppointmentRequests on each call, passing the scope's TokenRequestManager
 * definition as its only constructor argument, by position.
 */
package com.weldaza.fma.di

import com.galrelor.data.services.network.AppointmentRequests
import com.galrelor.data.services.network.TokenRequestManager
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object MindbodyServiceFactory2 :
    Function2<c, a, AppointmentRequests> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): AppointmentRequests = AppointmentRequests(
        scopedParams.get(TokenRequestManager::class, null, null)
    )
}
