/*
 * Koin definition that creates RequestNewVerificationLink from the scope's GetSelectedLocation and
 * UserRepository, both looked up by type with no qualifier, leaving DefinitionParameters unused.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.interactor.RequestNewVerificationLink

val ProfileLocationStateDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> RequestNewVerificationLink = {
    RequestNewVerificationLink(
        get(GetSelectedLocation::class, null, null),
        get(UserRepository::class, null, null)
    )
}
