/*
 * Supplies CountryCacheService by calling countryCacheService on the BmaDatabase that Koin
 * resolves at call time, so the service comes from that database instance; parameters are ignored.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CountryCacheService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CacheDaoFactory : (Scope, DefinitionParameters) -> CountryCacheService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CountryCacheService {
	    return scope.get<BmaDatabase>(BmaDatabase::class, null, null).countryCacheService()
    }
}
