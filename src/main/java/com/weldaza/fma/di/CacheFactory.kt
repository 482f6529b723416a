/*
 * Supplies ProvinceDao from the resolved BmaDatabase's provinceDao accessor, using the same
 * database lookup that CacheDaoFactory uses for CountryCacheService.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.ProvinceDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CacheFactory : (Scope, DefinitionParameters) -> ProvinceDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProvinceDao {
	    return scope.get<BmaDatabase>(BmaDatabase::class, null, null).provinceDao()
    }
}
