/*
 * Builds SiteSettingsRepositoryImpl from an ApiErrorModel, a SiteSettingsDao, a ConfigProvider and
 * a CoalescenceOwner resolved from the scope, and exposes it as SiteSettingsRepository.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.SiteSettingsDao
import com.weldaza.fma.api.CoalescenceOwner
import com.weldaza.fma.api.ConfigProvider
import com.weldaza.fma.repository.SiteSettingsRepositoryImpl
import com.weldaza.fma.classes.service.ApiErrorModel
import com.weldaza.fma.data.repository.SiteSettingsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleRepositoryFactory : (Scope, DefinitionParameters) -> SiteSettingsRepository {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SiteSettingsRepository {
        // The arguments are positional in constructor order, and the DAO is whatever definition
        // supplies SiteSettingsDao, such as the one that CacheDaoFactory2 builds from BmaDatabase.
        return SiteSettingsRepositoryImpl(
            scope.get<ApiErrorModel>(),
            scope.get<SiteSettingsDao>(),
            scope.get<ConfigProvider>(),
            scope.get<CoalescenceOwner>()
        )
    }
}
