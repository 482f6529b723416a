/*
 * A Koin definition for VerificationLinkViewModel. It resolves RequestNewVerificationLink from the
 * scope and passes it in as the view model's only constructor argument, creating a new view model
 * on each call.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.VerificationLinkViewModel
import com.weldaza.fma.feature.profile.interactor.RequestNewVerificationLink
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileSettingsFactory2 :
    Function2<Scope, DefinitionParameters, VerificationLinkViewModel> {
    override fun invoke(
        scopedParams: Scope,
        params: DefinitionParameters
    ): VerificationLinkViewModel {
        return VerificationLinkViewModel(
            requestNewVerificationLink = scopedParams.get(RequestNewVerificationLink::class, null, null)
        )
    }
}
