/*
 * Runs the primary booking action as a suspend function taking a coroutine scope: it checks the
 * subscriber's required profile info, reads the current class settings and client id, then maps
 * the class to a booking action that books, joins a waitlist or is posted as an event. The view
 * model's cancelling flag is raised first and posted false again before every return.
 */
package com.weldaza.fma.feature.book.classdetail

import app.logging.breadcrumb.BreadcrumbStatuses
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.feature.book.dialog.BookingAction
import com.weldaza.fma.feature.book.dialog.ClassDetailState
import com.weldaza.fma.feature.book.mapping.toBookingAction
import com.weldaza.fma.feature.navigation.results.SubscriberClientRequiredInfoResult
import com.weldaza.fma.feature.profile.params.GetUserProfileParam
import com.weldaza.fma.feature.profile.params.GetUserProfileParam.Companion.andCreateUser
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class BookingActionCoroutine(
    private val viewModel: ClassDetailViewModel,
    private val safeClassEntity: ClassDetails,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.cancelling.postValue(true)

        val hasRequiredInfoResult = ApiCaller.call {
            viewModel.subscriberInfoCheck(
                GetUserProfileParam().andCreateUser()
            )
        }

        // Only a Failure reports a breadcrumb and a message; any other non-Success result ends the
        // action quietly.
        if (hasRequiredInfoResult !is Resource.Success) {
            if (hasRequiredInfoResult is Resource.Failure) {
                viewModel.reportBreadcrumb(BreadcrumbStatuses.failed)
                viewModel.messages.postValue(ClassDetailState.AddClientFailure)
            }
            viewModel.cancelling.postValue(false)
            return
        }

        val requiredInfoResult: SubscriberClientRequiredInfoResult = hasRequiredInfoResult.data

        // If billing info or required fields are missing, the result itself goes to navigation so
        // the screen can collect the data instead of booking.
        if (!requiredInfoResult.hasBillingInfo || !requiredInfoResult.hasRequiredFields) {
            viewModel.reportBreadcrumb(BreadcrumbStatuses.failed)
            viewModel.navigationSource.postValue(requiredInfoResult)
            viewModel.cancelling.postValue(false)
            return
        }

        val classSettings = viewModel.classSettings.value
        // Without settings the booking config is unknown, so the action stops without a message.
        if (classSettings == null) {
            viewModel.cancelling.postValue(false)
            return
        }

        val siteId = safeClassEntity.location.siteId.toLong()

        val clientId = viewModel.clientId.fetchClientId()
        // A null client id skips the booking step and only resets the cancelling flag.
        if (clientId != null) {
            when (val bookingAction = safeClassEntity.toBookingAction(classSettings.bookingConfig, clientId)) {
                is BookingAction.BookAction.Native -> {
                    viewModel.bookClass(safeClassEntity, siteId)
                }

                is BookingAction.BookAction.Waitlist -> {
                    viewModel.joinWaitlist(safeClassEntity, siteId)
                }

                is BookingAction.Booking.StartBuy,
                is BookingAction.Booking.LaunchFitmetrix,
                -> {
                    viewModel.eventSource.postValue(bookingAction)
                }

                else -> {
                    Timber.d("Primary action triggered with nothing to do")
                }
            }
        }
        viewModel.cancelling.postValue(false)
    }
}
