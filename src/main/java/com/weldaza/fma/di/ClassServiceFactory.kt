/*
 * Creates a LocationRequests that wraps the TokenRequestManager from the Koin scope, and ignores
 * the definition parameters.
 */
package com.weldaza.fma.di

import com.galrelor.data.services.network.LocationRequests
import com.galrelor.data.services.network.TokenRequestManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClassServiceFactory : (Scope, DefinitionParameters) -> LocationRequests {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationRequests {
        // A new instance is built on each invocation.
        return LocationRequests(scope.get<TokenRequestManager>())
    }
}
