/*
 * Builds ClearLocationData from the PaymentMethodDao in the cache package and a
 * DispatcherProvider, both fetched from the Koin scope on each call.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.profile.interactor.ClearLocationData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProfileSettingsFactory : Function2<Scope, DefinitionParameters, ClearLocationData> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClearLocationData {
         // The dao comes first and the dispatcher provider second, matching the ClearLocationData
         // constructor order.
         return ClearLocationData(
            scope.get(PaymentMethodDao::class, null, null),
            scope.get(DispatcherProvider::class, null, null)
        )
    }
}
