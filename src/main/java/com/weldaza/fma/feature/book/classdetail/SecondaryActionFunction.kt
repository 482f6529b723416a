/*
 * Asks whether a class can be cancelled and turns the answer into UI output. Early cancellation
 * asks for confirmation, late cancellation shows the late-cancel prompt, any other state shows a
 * cannot-cancel message with the location phone, and a failed call shows a cancel error. The
 * cancelling flag is raised before the call and cleared after it.
 */
package com.weldaza.fma.feature.book.classdetail

import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.feature.book.dialog.ClassDetailState
import com.weldaza.fma.feature.book.dialog.BookingAction
import com.weldaza.fma.feature.book.presentation.model.CancellationState
import kotlinx.coroutines.CoroutineScope

internal class SecondaryActionFunction(
    private val viewModel: ClassDetailViewModel,
    private val data: ClassDetails
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.cancelling.postValue(true)
        when (val response = ApiCaller.call(CancellationStateResultFunction(viewModel, data))) {
            is Resource2.Success ->
                when (response.value) {
                    // Only these two states offer cancellation; every other CancellationState
                    // falls through to CannotCancel.
                    CancellationState.EARLY_CANCELLABLE -> viewModel.eventSource.postValue(BookingAction.Booking.ShowCancelConfirmation)
                    CancellationState.LATE_CANCELLABLE -> viewModel.eventSource.postValue(BookingAction.Booking.ShowLateCancel)
                    else -> viewModel.messages.postValue(ClassDetailState.CannotCancel(data.location.phone))
                }
            is Resource2.Failure ->
                viewModel.messages.postValue(ClassDetailState.CancelError)
        }
        // Runs after either branch, so the indicator never stays raised once a response arrives.
        viewModel.cancelling.postValue(false)
    }
}
