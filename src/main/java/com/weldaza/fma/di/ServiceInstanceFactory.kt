/*
 * Hands out the object returned by ServiceCache.getInstance() instead of constructing one, so what
 * each resolution gets is decided by that accessor.
 */
package com.weldaza.fma.di

import com.galrelor.data.services.network.ServiceCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ServiceInstanceFactory : (Scope, DefinitionParameters) -> ServiceCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ServiceCache {
        return ServiceCache.getInstance()
    }
}
