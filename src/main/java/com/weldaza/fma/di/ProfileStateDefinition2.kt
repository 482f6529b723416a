/*
 * Koin definition that passes the scope's UserSitesRepository, resolved by type with no qualifier,
 * into GetUserSites.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserSitesRepository
import com.weldaza.fma.feature.profile.interactor.GetUserSites

val ProfileStateDefinition2: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> GetUserSites = {
    GetUserSites(get(UserSitesRepository::class, null, null))
}
