package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.feature.book.domain.interactor.model.SignInRequest
import com.weldaza.fma.feature.book.interactor.SignInClient
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Checks the member in to the booked class on the class details screen.
 */
class CheckInViewModel(
    private val signInClient: SignInClient
) {
    private val errorSource = SingleLiveEvent<Throwable>()
    val errors: LiveData<Throwable> = errorSource
    val isCheckedIn = MutableLiveData(false)

    private var bookedStatus: ClassStatus.ClassState? = null
    private var siteId: String = ""

    fun setBookedStatus(status: ClassStatus.ClassState, siteId: String) {
        bookedStatus = status
        this.siteId = siteId
        isCheckedIn.value = status.isCheckedIn
    }

    fun checkIn() {
        val status = bookedStatus ?: return
        MainScope().launch {
            when (val result = ApiCaller.call { signInClient(SignInRequest(siteId, status.id)) }) {
                is Resource2.Success -> isCheckedIn.value = true
                is Resource2.Failure -> errorSource.value = result.error
            }
        }
    }
}
