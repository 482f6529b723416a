/*
 * Koin definition for ProfileWalletViewModel. It is fed GetProfilePaymentMethodItems and
 * ValidateCredentials from the calling scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.ProfileWalletViewModel
import com.weldaza.fma.feature.profile.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.interactor.ValidateCredentials

/** Builds [ProfileWalletViewModel], leaving its last parameter at its default. */
internal class ProfileUpdateDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> ProfileWalletViewModel {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ProfileWalletViewModel {
        // Nothing from DefinitionParameters is forwarded, so the defaulted parameter cannot be set
        // per request through Koin parameters.
        return ProfileWalletViewModel(
            scope.get(GetProfilePaymentMethodItems::class, null, null),
            scope.get(ValidateCredentials::class, null, null)
        )
    }
}
