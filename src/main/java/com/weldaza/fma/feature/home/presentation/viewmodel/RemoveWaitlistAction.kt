/*
 * Turns a waitlist removal result into a breadcrumb, a RemoveWaitlist analytics event carrying the
 * class booking id and the waitlist entry id, and a ConfirmDialogState. Unlike the cancel actions,
 * it posts to confirmEvents rather than cancelEvents. The waitlist id comes from the constructor,
 * not from the state.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import app.logging.breadcrumb.BreadcrumbStatuses
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.support.AnalyticsTracker

/**
 * Handles the result of leaving a class waitlist: records progress, tracks analytics
 * and posts the waitlist event.
 */
internal class RemoveWaitlistAction(
    private val waitlistId: Long,
    private val state: NextVisitState,
    private val viewModel: NextVisitViewModel
) : suspend (Resource2<*>) -> Unit {

    override suspend fun invoke(result: Resource2<*>) {
        // Any Resource2 that is neither Success nor Failure falls through silently.
        when (result) {
            is Resource2.Success -> {
                viewModel.logRemoveWaitlist(BreadcrumbStatuses.completed)
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "RemoveWaitlist",
                    mapOf(
                        "classID" to "${state.bookingId}",
                        "waitlistEntryID" to "$waitlistId"
                    )
                )
                viewModel.confirmEvents.postValue(ConfirmDialogState.WaitlistEventDone)
            }
            is Resource2.Failure -> {
                viewModel.logRemoveWaitlist(BreadcrumbStatuses.failed)
                // On failure the event also carries the error message text, written as "null" when
                // the message is missing.
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "RemoveWaitlist",
                    mapOf(
                        "classID" to "${state.bookingId}",
                        "waitlistEntryID" to "$waitlistId",
                        "errorMessage" to "${result.error.message}"
                    )
                )
                // Observers of confirmEvents receive the raw error object along with the state,
                // not just its message.
                viewModel.confirmEvents.postValue(
                    ConfirmDialogState.WaitlistEventError(
                        result.error
                    )
                )
            }
        }
    }
}
