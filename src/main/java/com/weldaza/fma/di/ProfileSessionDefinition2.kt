package com.weldaza.fma.di

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.profile.update.ClientProfileRepository
import com.weldaza.fma.feature.profile.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.update.ProfileUpdateActorFactory
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

val ProfileSessionDefinition2: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> ProfileUpdateActorFactory = {
    // The last constructor parameter keeps its default value
    ProfileUpdateActorFactory(
        i(ClientProfileRepository::class, null, null),
        i(DispatcherProvider::class, null, null),
        i(ProfileEditorValidator::class, null, null),
        i(GetClientProfile::class, null, null)
    )
}
