/*
 * Sends the sign-in request through ApiCaller.call, which yields a Resource2, then reports the
 * outcome the same way the cancel actions do: a breadcrumb, a SignInToClass analytics event and an
 * event on classActionEvents. After either outcome it clears isLoading, so the caller is expected
 * to have set it before invoking.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import app.logging.breadcrumb.BreadcrumbStatuses
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.feature.book.domain.interactor.model.SignInRequest
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.support.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

/**
 * Signs the client in to the next class and publishes the outcome; the loading indicator
 * is hidden afterwards in every case.
 */
internal class CheckInAction(
    private val state: NextVisitState,
    private val viewModel: NextVisitViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiCaller.call {
            // The site id is converted to text for the request, the visit id is passed unchanged,
            // and the booking id is used only for analytics.
            val classSignInRequest = SignInRequest("${state.siteId}", state.visitId)
            viewModel.signInClient(classSignInRequest)
        }

        when (result) {
            is Resource2.Success -> {
                viewModel.logCheckIn(BreadcrumbStatuses.completed)
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "SignInToClass",
                    mapOf("classID" to "${state.bookingId}")
                )
                // Only success marks the view model busy, and it does so before the done event is
                // posted; on failure isBusy keeps its previous value.
                viewModel.isBusy.postValue(true)
                viewModel.classActionEvents.postValue(ClassActionEvent.ClassActionEventDone)
            }
            is Resource2.Failure -> {
                viewModel.logCheckIn(BreadcrumbStatuses.failed)
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "SignInToClass",
                    mapOf(
                        "classID" to "${state.bookingId}",
                        "errorMessage" to "${result.error.message}"
                    )
                )
                viewModel.classActionEvents.postValue(
                    ClassActionEvent.ClassActionEventError(
                        result.error
                    )
                )
            }
        }

        // This sits outside the when, so it also runs for a result that is neither Success nor
        // Failure.
        viewModel.isLoading.postValue(false)
    }
}
