package com.weldaza.fma.feature.home.presentation.viewmodel

import app.core.logging.breadcrumb.Breadcrumb.BreadcrumbStatuses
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
) : suspend (Resource2<*>?) -> Unit {

    override suspend fun invoke(result: Resource2<*>?) {
        when (result) {
            is Resource2.Success -> {
                viewModel.setWaitlistProgress(BreadcrumbStatuses.completed)
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "RemoveWaitlist",
                    mapOf(
                        "classID" to "${state.id}",
                        "waitlistEntryID" to "$waitlistId"
                    )
                )
                viewModel.pnWaitlistEvent.postValue(ConfirmDialogState.WaitlistEventDone)
            }
            is Resource2.Failure -> {
                viewModel.setWaitlistProgress(BreadcrumbStatuses.failed)
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "RemoveWaitlist",
                    mapOf(
                        "classID" to "${state.id}",
                        "waitlistEntryID" to "$waitlistId",
                        "errorMessage" to "${result.exception.message}"
                    )
                )
                viewModel.pnWaitlistEvent.postValue(
                    ConfirmDialogState.WaitlistEventError(
                        result.exception
                    )
                )
            }
        }
    }
}
