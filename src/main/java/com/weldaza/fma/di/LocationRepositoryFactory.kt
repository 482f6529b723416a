/*
 * Builds GetSiteSettings from three unqualified lookups, resolved in argument order:
 * SiteSettingsRepository, GetSelectedSiteId and SessionStore. A missing definition for any one of
 * them fails the whole creation, and the definition parameters are never read.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.SiteSettingsRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.session.SessionStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationRepositoryFactory : (Scope, DefinitionParameters) -> GetSiteSettings {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSiteSettings {
	    return GetSiteSettings(scope.get<SiteSettingsRepository>(SiteSettingsRepository::class, null, null), scope.get<GetSelectedSiteId>(GetSelectedSiteId::class, null, null), scope.get<SessionStore>(SessionStore::class, null, null))
    }
}
