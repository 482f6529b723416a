/*
 * Builds a visit cancellation request from the class status id and asks the view model which
 * CancellationState applies to it.
 */
package com.weldaza.fma.feature.book.classdetail

import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.feature.book.interactor.params.VisitCancellationRequest
import com.weldaza.fma.feature.book.presentation.model.CancellationState

internal class CancellationStateResultFunction(
    private val viewModel: ClassDetailViewModel,
    private val data: ClassDetails
) : suspend () -> CancellationState {
    override suspend fun invoke(): CancellationState {
        // The unchecked cast throws ClassCastException when the status is not
        // ClassStatus.ClassState.
        val request = VisitCancellationRequest((data.status as ClassStatus.ClassState).id)
        return viewModel.visitCancellationState(request)
    }
}
