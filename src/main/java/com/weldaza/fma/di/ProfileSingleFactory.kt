/*
 * Creates UpdateSubscriberData around the GetClientInformation interactor taken from the Koin
 * scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.UpdateSubscriberData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProfileSingleFactory : Function2<Scope, DefinitionParameters, UpdateSubscriberData> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateSubscriberData {
         // The UpdateSubscriberData type built here is one of the three inputs
         // ProfileTripleBindingFactory resolves for UpdateClientAndUserData.
         return UpdateSubscriberData(
            scope.get(GetClientInformation::class, null, null)
        )
    }
}
