/*
 * Builds a ProfileSyncPresenter whose second constructor argument is the
 * GetSubscriberClientHasRequiredInfo type that NavigationMenuDefinition creates.
 */
package com.weldaza.fma.di

import com.weldaza.fma.cart.ProfileSyncPresenter
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationHostDefinition : Function2<Scope, DefinitionParameters, ProfileSyncPresenter> {
    /**
     * The first constructor argument is always null, and only the required-info interactor comes
     * from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        ProfileSyncPresenter(
            null,
            scope.get<GetSubscriberClientHasRequiredInfo>(
                GetSubscriberClientHasRequiredInfo::class,
                null,
                null
            )
        )
}
