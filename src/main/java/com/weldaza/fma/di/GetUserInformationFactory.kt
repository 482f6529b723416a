/*
 * Builds a GetUserInformation from the Koin scope's GetGymSettings, SessionStore and
 * UserRepository definitions.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.session.SessionStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetUserInformationFactory :
    Function2<Scope, DefinitionParameters, GetUserInformation> {
    /**
     * Each lookup uses no qualifier and no parameters. The SessionStore goes in as
     * credentialsManager. If any of the three types has no definition, Koin fails the lookup
     * before the constructor runs.
     */
    override fun invoke(
        scopedParams: Scope,
        params: DefinitionParameters
    ): GetUserInformation = GetUserInformation(
        gymSettings = scopedParams.get(GetGymSettings::class, null, null),
        credentialsManager = scopedParams.get(SessionStore::class, null, null),
        userRepository = scopedParams.get(UserRepository::class, null, null)
    )
}
