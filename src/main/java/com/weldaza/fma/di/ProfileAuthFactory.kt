/*
 * Creates SubmitPendingProfileChangeIntention from the ProfileUpdateActorFactory nested in
 * PendingProfileUpdateActor, which is imported under the ProfileUpdateActor alias.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.update.PendingProfileUpdateActor as ProfileUpdateActor
import com.weldaza.fma.feature.profile.interactor.SubmitPendingProfileChangeIntention
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProfileAuthFactory : Function2<Scope, DefinitionParameters, SubmitPendingProfileChangeIntention> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubmitPendingProfileChangeIntention {
         // The intention receives the actor factory rather than an actor, so this lookup needs
         // only the nested factory type to be defined.
         return SubmitPendingProfileChangeIntention(
            scope.get(ProfileUpdateActor.ProfileUpdateActorFactory::class, null, null)
        )
    }
}
