/*
 * Supplies the use case aliased as UserIdentityInfo, built from the scope's AuthRefresher.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.interactor.AuthRefresher
import com.weldaza.fma.feature.profile.interactor.GetUserIdentityInfo as UserIdentityInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileTokenProvider : Function2<Scope, DefinitionParameters, UserIdentityInfo> {
    /**
     * The parameters go unused, and Koin's get throws if no AuthRefresher definition exists.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserIdentityInfo =
        UserIdentityInfo(
            scope.get<AuthRefresher>(),
        )
}
