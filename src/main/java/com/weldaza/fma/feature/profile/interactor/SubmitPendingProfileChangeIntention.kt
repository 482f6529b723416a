/*
 * Routes profile actions to one update actor that is created from the factory on first use and
 * kept between calls. A Close action drops the actor, whether it comes through invoke or reset, so
 * the next action builds a fresh one. Null actions are ignored.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.profile.update.PendingProfileUpdateActor as ProfileUpdateActor
import com.weldaza.fma.feature.profile.params2.ProfileAction

class SubmitPendingProfileChangeIntention(
    private val pendingProfileUpdateActorFactory: ProfileUpdateActor.ProfileUpdateActorFactory
) : UseCase<ProfileAction?, Unit> {

    private var actor: ProfileUpdateActor? = null

    private fun getOrCreateActor() = actor ?: pendingProfileUpdateActorFactory.create().also {
        actor = it
    }

    fun reset() {
        // This uses submitIntention, while invoke uses sendIntention. It does nothing when no
        // actor exists.
        actor?.submitIntention(ProfileAction.Close)
        actor = null
    }

    override suspend fun invoke(param: ProfileAction?) {
        when (param) {
            null -> Unit
            else -> {
                // Close is first delivered to the current actor, which is created if absent, and
                // only then is the actor dropped.
                getOrCreateActor().sendIntention(param)
                if (param is ProfileAction.Close) {
                    actor = null
                }
            }
        }
    }
}
