package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.feature.book.domain.interactor.model.ClassSettings

/**
 * The class's description and instructor on the class details screen. A tap on the instructor
 * fires [checkoutEvent]; the fragment opens the instructor of [checkoutResult].
 */
class BookViewModel {
    val description = MutableLiveData<String>()
    val showStaff = MutableLiveData(false)
    val checkoutResult = MutableLiveData<CheckoutResult>()
    val checkoutEvent = SingleLiveEvent<Unit>()

    val staffName: LiveData<String> = checkoutResult.map {
        val staff = when (it) {
            is CheckoutResult.AssignedTrainer -> it.staff
            is CheckoutResult.SubstituteTrainer -> it.staff
            else -> null
        }
        staff?.let { trainer -> "${trainer.firstName} ${trainer.lastName}".trim() } ?: ""
    }

    fun setSettings(settings: ClassSettings) {
        showStaff.postValue(settings.showStaff)
    }

    fun setDescription(description: String) {
        this.description.postValue(description)
    }

    fun onStaffClick() {
        checkoutEvent.value = Unit
    }
}
