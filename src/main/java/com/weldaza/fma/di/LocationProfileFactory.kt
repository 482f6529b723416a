/*
 * Assembles ValidateCredentials from the SessionStore and PaymentMethodRepository found in the
 * Koin scope, looking both up on every invocation.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.PaymentMethodRepository
import com.weldaza.fma.feature.profile.interactor.ValidateCredentials
import com.weldaza.fma.session.SessionStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object LocationProfileFactory : Function2<Scope, DefinitionParameters, ValidateCredentials> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateCredentials {
         // Argument order must follow the ValidateCredentials constructor, with the session store
         // first and the payment method repository second.
         return ValidateCredentials(
            scope.get(SessionStore::class, null, null),
            scope.get(PaymentMethodRepository::class, null, null)
        )
    }
}
