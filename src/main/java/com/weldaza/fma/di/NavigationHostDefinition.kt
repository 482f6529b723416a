package com.weldaza.fma.di

import com.weldaza.fma.cart.ProfileSyncPresenter
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationHostDefinition : Function2<c, a, ProfileSyncPresenter> {
    override fun invoke(scope: c, parameters: a) =
        ProfileSyncPresenter(
            profileInteractor = null,
            hasRequiredInfoInteractor = scope.i<GetSubscriberClientHasRequiredInfo>(
                GetSubscriberClientHasRequiredInfo::class,
                null,
                null
            )
        )
}
