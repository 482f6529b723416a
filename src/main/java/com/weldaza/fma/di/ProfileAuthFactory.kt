package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.update.ProfileUpdateActor
import com.weldaza.fma.feature.profile.interactor.SubmitPendingProfileChangeIntention
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileAuthFactory : Function2<c, a, SubmitPendingProfileChangeIntention> {
    override fun invoke(scope: c, parameters: a): SubmitPendingProfileChangeIntention {
         return SubmitPendingProfileChangeIntention(
            scope.i(ProfileUpdateActor.ProfileUpdateActorFactory::class, null, null)
        )
    }
}
