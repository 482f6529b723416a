/*
 * Handles the result of leaving a waitlist. On success it logs a completed breadcrumb, tracks a
 * RemoveWaitlist analytics event and posts LeftWaitlist to the event stream. On failure it logs a
 * failed breadcrumb, tracks the same event with the error message added and posts a cancel error.
 * The cancelling flag is reset afterwards for any result, including one that is neither Success
 * nor Failure.
 */
package com.weldaza.fma.feature.book.classdetail

import app.logging.breadcrumb.BreadcrumbStatuses
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.feature.book.dialog.BookingAction
import com.weldaza.fma.feature.book.dialog.ClassDetailState
import com.weldaza.fma.support.AnalyticsTracker

internal class LeaveWaitlistCoroutine(
    private val viewModel: ClassDetailViewModel,
    private val data: ClassDetails,
    private val siteId: Long,
) : suspend (Resource<*>) -> Unit {
    override suspend fun invoke(result: Resource<*>) {
        if (result is Resource.Success) {
            viewModel.reportWaitlistBreadcrumb(BreadcrumbStatuses.completed)
            AnalyticsTracker.getInstance().trackEventWithParams(
                "RemoveWaitlist",
                mapOf(
                    "classID" to data.classId.toString(),
                    "waitlistEntryID" to (data.status as ClassStatus.LiveStreamStatus).waitlistEntryId
                        .toString()
                )
            )
            viewModel.eventSource.postValue(BookingAction.Booking.LeftWaitlist)
        } else if (result is Resource.Failure) {
            viewModel.reportWaitlistBreadcrumb(BreadcrumbStatuses.failed)
            AnalyticsTracker.getInstance().trackEventWithParams(
                "RemoveWaitlist",
                mapOf(
                    "classID" to data.classId.toString(),
                    "waitlistEntryID" to (data.status as ClassStatus.LiveStreamStatus).waitlistEntryId
                        .toString(),
                    "errorMessage" to result.error.message.toString()
                )
            )
            viewModel.messages.postValue(ClassDetailState.CancelError)
        }

        viewModel.cancelling.postValue(false)
    }
}
