/*
 * Provides GetPaymentMethods by passing it the PaymentMethodRepository found in the Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetPaymentMethods
import com.weldaza.fma.data.repository.PaymentMethodRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProfileWrapperFactory : Function2<Scope, DefinitionParameters, GetPaymentMethods> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPaymentMethods {
         // LocationProfileFactory resolves the same PaymentMethodRepository type for
         // ValidateCredentials.
         return GetPaymentMethods(
            scope.get(PaymentMethodRepository::class, null, null)
        )
    }
}
