/*
 * Turns a finished appointment cancel call into three effects in fixed order: a breadcrumb with
 * the completed or failed status, an AddOrUpdateAppointmentsCancel analytics event keyed by the
 * visit id and the late-cancel flag, and a BookingCancelState posted to the view model's
 * cancelEvents. The late-cancel flag is fixed when the action is built and is reported unchanged
 * in both outcomes.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import app.logging.breadcrumb.BreadcrumbStatuses
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.support.AnalyticsTracker

/**
 * Handles the result of cancelling the next appointment: records progress, tracks analytics
 * and posts the cancel event.
 */
internal class CancelAppointmentAction(
    private val state: NextVisitState,
    private val viewModel: NextVisitViewModel,
    private val isLateCancellation: Boolean
) : suspend (Resource2<*>) -> Unit {

    override suspend fun invoke(result: Resource2<*>) {
        // Only Success and Failure are matched, so any other Resource2 subtype logs nothing and
        // posts no event.
        when (result) {
            is Resource2.Success -> {
                viewModel.logCancelAppointment(isLateCancellation, BreadcrumbStatuses.completed)
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "AddOrUpdateAppointmentsCancel",
                    mapOf(
                        "appointmentID" to "${state.visitId}",
                        "isLateCancel" to "$isLateCancellation"
                    )
                )
                viewModel.cancelEvents.postValue(BookingCancelState.NextVisitEventDone)
            }
            is Resource2.Failure -> {
                viewModel.logCancelAppointment(isLateCancellation, BreadcrumbStatuses.failed)
                // The error message goes into the event as text, and a null message becomes the
                // string "null" through the template.
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "AddOrUpdateAppointmentsCancel",
                    mapOf(
                        "appointmentID" to "${state.visitId}",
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
