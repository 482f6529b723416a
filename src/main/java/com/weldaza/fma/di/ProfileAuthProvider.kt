/*
 * Produces a GetIdentityToken for Koin from the scope's AuthRefresher.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.interactor.AuthRefresher
import com.weldaza.fma.feature.profile.interactor.GetIdentityToken
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileAuthProvider : Function2<Scope, DefinitionParameters, GetIdentityToken> {
    /**
     * The definition parameters are ignored, and a missing AuthRefresher definition makes Koin's
     * get throw instead of passing null.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetIdentityToken =
        GetIdentityToken(scope.get<AuthRefresher>())
}
