/*
 * Assembles a GetUserInfoWithVisitCount for Koin from two other use cases, GetUserInformation and
 * GetVisitsCountState, each looked up in the requesting scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetUserInfoWithVisitCount
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.interactor.GetVisitsCountState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileCacheProvider : Function2<Scope, DefinitionParameters, GetUserInfoWithVisitCount> {
    /**
     * Both dependencies are resolved on every invoke, in constructor order. The parameters are
     * never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserInfoWithVisitCount =
        GetUserInfoWithVisitCount(
            scope.get<GetUserInformation>(),
            scope.get<GetVisitsCountState>(),
        )
}
