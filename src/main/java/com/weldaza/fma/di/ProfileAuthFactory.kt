package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.update.ProfileUpdateActor
import com.weldaza.fma.feature.profile.interactor.SubmitPendingProfileChangeIntention
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProfileAuthFactory : Function2<c, a, SubmitPendingProfileChangeIntention> {
    override fun invoke(scope: c, parameters: a): SubmitPendingProfileChangeIntention {
         return SubmitPendingProfileChangeIntention(
            scope.get(ProfileUpdateActor.ProfileUpdateActorFactory::class, null, null)
        )
    }
}
