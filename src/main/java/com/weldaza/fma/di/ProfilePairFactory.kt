/*
 * Constructs GetUserSiteIds from GetUniqueAppSiteIds and GetUserSites, both resolved from the Koin
 * scope at invocation time.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetUniqueAppSiteIds
import com.weldaza.fma.feature.profile.interactor.GetUserSiteIds
import com.weldaza.fma.feature.profile.interactor.GetUserSites
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProfilePairFactory : Function2<Scope, DefinitionParameters, GetUserSiteIds> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserSiteIds {
         // The two interactors are passed in constructor order, with unique app site ids first and
         // user sites second.
         return GetUserSiteIds(
            scope.get(GetUniqueAppSiteIds::class, null, null),
            scope.get(GetUserSites::class, null, null)
        )
    }
}
