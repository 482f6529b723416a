/*
 * Runs profile edit actions one at a time through a coroutine actor on the IO dispatcher. It
 * buffers Update actions and applies them to the repository state in delayed batches. Each Update
 * is queued, then schedules a job chained after the previous one, so batches run in order. Dismiss
 * and Close wait for the latest job. Dismiss then flushes the queue, merges the fetched client
 * profile with the draft, validates it strictly and stores it. Close drops the queue, resets the
 * repository and ends the actor.
 */
package com.weldaza.fma.feature.profile.update

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.profile.params2.ProfileAction
import com.weldaza.fma.feature.profile.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.params.GetUserProfileParam
import com.weldaza.fma.feature.profile.interactor.ValidationStage
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProfileStateMapper.ProfileFormMapper.mergeWithPending
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * updateDelayMillis is the wait each scheduled batch adds before it applies the queued updates.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PendingProfileUpdateActor(
    private val clientProfileRepository: ClientProfileRepository,
    dispatcherProvider: DispatcherProvider,
    private val validator: ProfileEditorValidator,
    private val getClientProfile: GetClientProfile,
    private val updateDelayMillis: Long,
) {

    private val scope: CoroutineScope = CoroutineScope(dispatcherProvider.io())
    private val intentions: SendChannel<ProfileAction>

    /**
     * Shared by the actor coroutine and the batch jobs, and every access in this class happens
     * under synchronized on the list itself.
     */
    private val pendingIntentions: MutableList<ProfileAction.Update> = mutableListOf()
    /**
     * Holds the latest scheduled batch; each batch joins the one before it, so joining this one
     * waits for the whole chain.
     */
    @Volatile
    private var actorJob: Job? = null

    init {
        // The actor handles one action at a time, so a Dismiss or Close holds back later actions
        // until its joins and repository calls finish.
        intentions = scope.actor {
            for (intention in channel) {
                when (intention) {
                    is ProfileAction.Update -> {
                        // Queuing before scheduling means a batch also takes updates added after
                        // it was scheduled; a later batch may then find an empty list and write
                        // back the state unchanged.
                        synchronized(pendingIntentions) { pendingIntentions.add(intention) }
                        delayExecuteUpdates()
                    }

                    ProfileAction.Dismiss -> {
                        // Waits for the chained batches so the flush below starts from their
                        // result; updates queued after the last batch took the list are applied by
                        // the flush itself.
                        actorJob?.join()
                        flushPendingUpdates()
                    }

                    is ProfileAction.Save -> {
                        // Any failure, including cancellation, goes to the caller through result
                        // instead of ending the actor loop.
                        try {
                            clientProfileRepository.savePendingProfileUpdate()
                            intention.result.complete(Unit)
                        } catch (cause: Throwable) {
                            intention.result.completeExceptionally(cause)
                        }
                    }

                    ProfileAction.Close -> {
                        actorJob?.join()
                        // Updates still queued after the last batch are discarded, not applied.
                        synchronized(pendingIntentions) { pendingIntentions.clear() }
                        clientProfileRepository.reset()
                        // Closing ends the for loop, and send or offer on the closed channel then
                        // throw.
                        channel.close()
                    }
                }
            }
        }
    }

    fun submitIntention(intention: ProfileAction) {
        // offer does not suspend; with the actor's default rendezvous capacity it returns false
        // and drops the action when the actor is not waiting to receive.
        intentions.offer(intention)
    }

    suspend fun sendIntention(intention: ProfileAction) {
        // Suspends until the actor receives the action, so nothing is dropped while the channel is
        // open.
        intentions.send(intention)
    }

    // Waits for the previous batch, then applies all queued updates together after the delay.
    suspend fun delayExecuteUpdates() {
        // Reading and replacing actorJob happen under the same lock that guards the queue.
        synchronized(pendingIntentions) {
            val previousJob = actorJob
            actorJob = scope.launch {
                previousJob?.join()
                // Each delay starts after the previous batch ends. With 500 ms and three quick
                // Updates, jobs finish at about 500, 1000 and 1500 ms; the first takes all three
                // updates.
                delay(updateDelayMillis)
                // A batch that has finished its delay is not cut off between clearing the queue
                // and writing the state.
                withContext(NonCancellable) {
                    val intentions = takePendingIntentions()
                    applyIntentions(intentions)
                }
            }
        }
    }

    private fun takePendingIntentions(): List<ProfileAction.Update> =
        synchronized(pendingIntentions) {
            // Copying and clearing under one lock means no update is taken twice or lost between
            // the two steps.
            pendingIntentions.toList().also { pendingIntentions.clear() }
        }

    private suspend fun flushPendingUpdates() {
        val intentions = takePendingIntentions()
        if (intentions.isNotEmpty()) {
            applyIntentions(intentions)
        }
        // The draft includes the updates applied just above, and the merged result is validated
        // strictly before it is stored.
        val stateToDraft = clientProfileRepository.state.value
        val userProfile = getClientProfile(GetUserProfileParam())
        val stateFromUserProfile = mergeWithPending(userProfile, stateToDraft)
        val stateValidated = validator.validateProfile(stateFromUserProfile, ValidationStage.ValidationMode.STRICT)
        clientProfileRepository.update(stateValidated)
    }

    private fun applyIntentions(intentions: List<ProfileAction.Update>) {
        var state = clientProfileRepository.state.value
        // Updates fold in queue order, each applied to the result of the one before.
        intentions.forEach { state = it.applyTo(state) }
        clientProfileRepository.update(state)
    }

    /**
     * Each create call builds a separate actor with its own scope and queue, using a default delay
     * of 500 ms.
     */
    class ProfileUpdateActorFactory(
        private val clientProfileRepository: ClientProfileRepository,
        private val dispatcherProvider: DispatcherProvider,
        private val validator: ProfileEditorValidator,
        private val getClientProfile: GetClientProfile,
        private val updateDelayMillis: Long = 500,
    ) {

        fun create() = PendingProfileUpdateActor(
            clientProfileRepository = clientProfileRepository,
            dispatcherProvider = dispatcherProvider,
            validator = validator,
            getClientProfile = getClientProfile,
            updateDelayMillis = updateDelayMillis,
        )
    }
}
