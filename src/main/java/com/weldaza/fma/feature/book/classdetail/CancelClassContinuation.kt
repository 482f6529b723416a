/*
 * Handles the outcome of a class cancellation call. Both success and failure report a breadcrumb
 * status through the view model and send a "RemoveClientsFromClasses" analytics event with the
 * class id and late flag. Success then posts CancelSuccess as an event, and failure posts
 * CancelError as a message. postValue is used throughout, so this can run off the main thread.
 */
package com.weldaza.fma.feature.book.classdetail

import app.logging.breadcrumb.BreadcrumbStatuses
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.feature.book.dialog.ClassDetailState
import com.weldaza.fma.feature.book.dialog.BookingAction
import com.weldaza.fma.support.AnalyticsTracker

internal class CancelClassContinuation(
    private val viewModel: ClassDetailViewModel,
    private val isLate: Boolean,
    private val siteId: Long,
    private val data: ClassDetails
) : suspend (Resource2<*>) -> Unit {
    override suspend fun invoke(result: Resource2<*>) {
        if (result is Resource2.Success) {
            viewModel.reportCancelStatus(isLate, BreadcrumbStatuses.completed)
            AnalyticsTracker.getInstance().trackEventWithParams("RemoveClientsFromClasses", mapOf(
                "classID" to data.classId.toString(),
                "isLateCancel" to isLate.toString()
            ))
            viewModel.eventSource.postValue(BookingAction.Booking.CancelSuccess)
        } else if (result is Resource2.Failure) {
            viewModel.reportCancelStatus(isLate, BreadcrumbStatuses.failed)
            AnalyticsTracker.getInstance().trackEventWithParams("RemoveClientsFromClasses", mapOf(
                "classID" to data.classId.toString(),
                "isLateCancel" to isLate.toString(),
                "errorMessage" to result.error.message.toString()
            ))
            viewModel.messages.postValue(ClassDetailState.CancelError)
        }
        // Reached for every result, so the cancelling indicator is cleared whether or not the call
        // succeeded.
        viewModel.cancelling.postValue(false)
    }
}
