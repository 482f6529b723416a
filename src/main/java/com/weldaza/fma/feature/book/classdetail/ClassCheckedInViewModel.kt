/*
 * Holds the class the user has picked and checks the user in to it through a sign-in call, giving
 * the UI check-in state, loading state and errors. updateSelectedClass must be called first,
 * because checkIn does nothing while no class is selected. A successful call replaces the stored
 * class with a copy marked as checked in, and isCheckedIn is derived from that copy. Each attempt
 * logs started, then either completed or failed.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.logging.breadcrumb.BreadcrumbActions
import app.logging.breadcrumb.BreadcrumbStatuses
import app.logging.breadcrumb.StatusName
import com.weldaza.fma.analytics.EventNames
import com.weldaza.fma.analytics.FlowNames
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.analytics.logEvent
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.feature.book.interactor.SignInClient
import com.weldaza.fma.feature.book.domain.interactor.model.SignInRequest
import com.weldaza.fma.feature.book.presentation.viewmodel.item.ClassCheckInItem
import kotlinx.coroutines.launch

class ClassCheckedInViewModel(
    private val signInClient: SignInClient
) : ViewModel() {

    private val selectedClass = MutableLiveData<ClassCheckInItem>()
    private val errorEvent = SingleLiveEvent<Throwable>()
    val error: LiveData<Throwable> = errorEvent

    /**
     * Emits only once a class is selected, and again on every later change, such as the copy saved
     * after a successful check-in.
     */
    val isCheckedIn: LiveData<Boolean> = selectedClass.map { it.checkedIn }

    private val loading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = loading

    private fun logStatus(status: StatusName) {
        logEvent(
            name = EventNames.checkinClientToClass,
            source = ScreenNames.classDetails,
            feature = FlowNames.classBooking,
            action = BreadcrumbActions.checkin,
            status = status,
        )
    }

    fun checkIn() {
        selectedClass.value?.let { classItem ->
            logStatus(BreadcrumbStatuses.started)
            loading.postValue(true)
            viewModelScope.launch {
                // The request uses classItem, captured before launch, so a selection posted during
                // the call does not change which class is signed in to.
                val result = ApiCaller.call { signInClient(SignInRequest(classItem.siteId, classItem.classId)) }
                // Cleared before the result is examined, so loading ends on both outcomes.
                loading.postValue(false)
                when (result) {
                    is Resource2.Success -> {
                        logStatus(BreadcrumbStatuses.completed)
                        // Written straight to value because viewModelScope runs on the main
                        // thread.
                        selectedClass.value = classItem.copy(checkedIn = true)
                    }
                    is Resource2.Failure -> {
                        logStatus(BreadcrumbStatuses.failed)
                        errorEvent.postValue(result.error)
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier selection, taking the class id and check-in flag from the given state.
     */
    fun updateSelectedClass(state: ClassStatus.ClassState, siteId: String) {
        selectedClass.postValue(
            ClassCheckInItem(
                siteId, state.id, state.isCheckedIn
            )
        )
    }
}
