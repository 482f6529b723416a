/*
 * Builds a GetSubscriberClientState for Koin by resolving each of its four collaborators from the
 * given scope by type. The definition parameters are never read, so a caller cannot pass in or
 * override any of these dependencies.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationAccountFactory : Function2<Scope, DefinitionParameters, GetSubscriberClientState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSubscriberClientState =
        GetSubscriberClientState(
            getGymSettings = scope.get(),
            getSubscriberClientHasRequiredInfo = scope.get(),
            getSubscriberClient = scope.get(),
            getUserLoginStatus = scope.get()
        )
}
