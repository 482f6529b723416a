/*
 * Koin definition that assembles a ProfileUpdateActorFactory from four scope-resolved
 * dependencies, including a ProfileEditorValidator, the type ProfileScreenDefinition2 produces, so
 * a validator registration must exist before this factory is requested.
 */
package com.weldaza.fma.di

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.profile.update.ClientProfileRepository
import com.weldaza.fma.feature.profile.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.update.PendingProfileUpdateActor.ProfileUpdateActorFactory
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

val ProfileSessionDefinition2: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> ProfileUpdateActorFactory = {
    // The last constructor parameter keeps its default value
    ProfileUpdateActorFactory(
        get(ClientProfileRepository::class, null, null),
        get(DispatcherProvider::class, null, null),
        get(ProfileEditorValidator::class, null, null),
        get(GetClientProfile::class, null, null)
    )
}
