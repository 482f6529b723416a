package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.ProfileWalletViewModel
import com.weldaza.fma.feature.profile.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.interactor.ValidateCredentials

/** Builds [ProfileWalletViewModel], leaving its last parameter at its default. */
internal class ProfileUpdateDefinition : (h.b.c.m.c, h.b.c.j.a) -> ProfileWalletViewModel {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): ProfileWalletViewModel {
        return ProfileWalletViewModel(
            scope.i(GetProfilePaymentMethodItems::class, null, null),
            scope.i(ValidateCredentials::class, null, null)
        )
    }
}
