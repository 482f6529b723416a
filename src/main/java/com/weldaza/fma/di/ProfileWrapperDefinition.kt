/*
 * Binds ClientProfileRepository to ClientProfileRepositoryImpl, constructed around the
 * UpdateClientAndUserData interactor resolved from the calling scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.update.ClientProfileRepository
import com.weldaza.fma.feature.profile.update.ClientProfileRepositoryImpl
import com.weldaza.fma.feature.profile.interactor.UpdateClientAndUserData

/** Builds the [ClientProfileRepository] implementation. */
internal class ProfileWrapperDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> ClientProfileRepository {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ClientProfileRepository {
        // Callers receive only the interface, and the parameters argument is unused. A missing
        // UpdateClientAndUserData definition makes Koin throw here.
        return ClientProfileRepositoryImpl(
            scope.get(UpdateClientAndUserData::class, null, null)
        )
    }
}
