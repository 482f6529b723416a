/*
 * Supplies SiteSettingsDao by asking the BmaDatabase from the scope for it, so a BmaDatabase
 * definition must be resolvable.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.SiteSettingsDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CacheDaoFactory2 : (Scope, DefinitionParameters) -> SiteSettingsDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SiteSettingsDao {
        // ScheduleRepositoryFactory resolves this DAO for SiteSettingsRepositoryImpl.
        return scope.get<BmaDatabase>().siteSettingsDao()
    }
}
