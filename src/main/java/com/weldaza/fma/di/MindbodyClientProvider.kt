/*
 * Supplies Koin with a ReviewApi wrapped around the TokenRequestManager resolved from the calling
 * scope.
 */
package com.weldaza.fma.di

import com.galrelor.data.services.network.ReviewApi
import com.galrelor.data.services.network.TokenRequestManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MindbodyClientProvider : Function2<Scope, DefinitionParameters, ReviewApi> {
    /**
     * The parameters are unused, so every call yields a ReviewApi wired the same way.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReviewApi =
        ReviewApi(
            scope.get<TokenRequestManager>(),
        )
}
