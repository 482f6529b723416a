/*
 * A Koin definition for LiabilityWaiverViewModel. It resolves one dependency, GetLiabilityWaiver,
 * from the scope and passes it into a newly built view model on each call.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.LiabilityWaiverViewModel
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LiabilityWaiverViewModelFactory :
    Function2<Scope, DefinitionParameters, LiabilityWaiverViewModel> {
    override fun invoke(
        scopedParams: Scope,
        params: DefinitionParameters
    ): LiabilityWaiverViewModel {
        return LiabilityWaiverViewModel(
            getLiabilityWaiver = scopedParams.get(GetLiabilityWaiver::class, null, null)
        )
    }
}
