/*
 * Creates PurgePaymentMethods for Koin from the PaymentMethodRepository and the DispatcherProvider
 * found in the requesting scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.data.repository.PaymentMethodRepository
import com.weldaza.fma.feature.profile.interactor.PurgePaymentMethods
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileHostProvider : Function2<Scope, DefinitionParameters, PurgePaymentMethods> {
    /**
     * The parameters are ignored. If either dependency lacks a definition, Koin's get throws while
     * building this object.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurgePaymentMethods =
        PurgePaymentMethods(
            scope.get<PaymentMethodRepository>(),
            scope.get<DispatcherProvider>(),
        )
}
