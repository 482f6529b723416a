package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.weldaza.fma.core.visit.ClassSession

/**
 * Where the class on the class details screen takes place.
 */
class ClassBookingViewModel {
    private val location = MutableLiveData<ClassSession>()

    val locationName: LiveData<String> = location.map { it.displayName }
    val address: LiveData<String> = location.map {
        listOf(it.address.address, it.address.city, it.address.state, it.address.zipCode)
            .filter { part -> part.isNotBlank() }
            .joinToString(", ")
    }

    fun setLocation(session: ClassSession) {
        location.value = session
    }
}
