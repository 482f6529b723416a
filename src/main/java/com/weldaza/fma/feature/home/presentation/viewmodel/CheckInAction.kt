package com.weldaza.fma.feature.home.presentation.viewmodel

import app.core.logging.breadcrumb.Breadcrumb.BreadcrumbStatuses
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.feature.book.domain.interactor.request.ClassSignInRequest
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
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiCaller.call {
            val classSignInRequest = ClassSignInRequest("${state.referenceId}", state.locationId)
            viewModel.signInClient.signInClass(classSignInRequest)
        }

        when (result) {
            is Resource2.Success -> {
                viewModel.setSignInProgress(BreadcrumbStatuses.completed)
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "SignInToClass",
                    mapOf("classID" to "${state.id}")
                )
                viewModel.classSignedIn.postValue(true)
                viewModel.classActionEvent.postValue(ClassActionEvent.ClassActionEventDone)
            }
            is Resource2.Failure -> {
                viewModel.setSignInProgress(BreadcrumbStatuses.failed)
                AnalyticsTracker.getInstance().trackEventWithParams(
                    "SignInToClass",
                    mapOf(
                        "classID" to "${state.id}",
                        "errorMessage" to "${result.exception.message}"
                    )
                )
                viewModel.classActionEvent.postValue(
                    ClassActionEvent.ClassActionEventError(
                        result.exception
                    )
                )
            }
        }

        viewModel.loadingVisible.postValue(false)
    }
}
