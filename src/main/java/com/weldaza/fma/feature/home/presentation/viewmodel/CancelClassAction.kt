/*
 * Turns a finished class cancel call into a breadcrumb, a RemoveClientsFromClasses analytics event
 * and a BookingCancelState posted to cancelEvents, in that order. It shares cancelEvents with the
 * appointment cancel path, so observers get the same done or error events whichever kind of
 * booking was cancelled.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import app.logging.breadcrumb.BreadcrumbStatuses
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.support.AnalyticsTracker

/**
 * Handles the result of cancelling the next class: records progress, tracks analytics
 * and posts the cancel event.
 */
internal class CancelClassAction(
    private val state: NextVisitState,
    private val viewModel: NextVisitViewModel,
    private val isLateCancellation: Boolean
) : suspend (Resource2<*>) -> Unit {

    override suspend fun invoke(result: Resource2<*>) {
        // Success and Failure are the only matched cases, and any other subtype leaves every
        // channel untouched.
        when (result) {
            is Resource2.Success -> {
                viewModel.logCancelClass(isLateCancellation, BreadcrumbStatuses.completed)
                // Analytics names the class by the booking id, whereas the appointment path
                // reports the visit id.
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "RemoveClientsFromClasses",
                    mapOf(
                        "classID" to "${state.bookingId}",
                        "isLateCancel" to "$isLateCancellation"
                    )
                )
                viewModel.cancelEvents.postValue(BookingCancelState.NextVisitEventDone)
            }
            is Resource2.Failure -> {
                viewModel.logCancelClass(isLateCancellation, BreadcrumbStatuses.failed)
                // A missing error message is written as the literal text "null" by the string
                // template.
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "RemoveClientsFromClasses",
                    mapOf(
                        "classID" to "${state.bookingId}",
                        "isLateCancel" to "$isLateCancellation",
                        "errorMessage" to "${result.error.message}"
                    )
                )
                viewModel.cancelEvents.postValue(
                    BookingCancelState.NextVisitEventError(
                        result.error
                    )
                )
            }
        }
    }
}
