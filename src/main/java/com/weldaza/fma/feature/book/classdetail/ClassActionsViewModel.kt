package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.util.datetime.format.DateConfig
import java.time.format.DateTimeFormatter

/**
 * The header of the class details screen: the class's name, day and time.
 */
class ClassActionsViewModel {
    private val classDetails = MutableLiveData<ClassDetails>()

    val className: LiveData<String> = classDetails.map { it.className }
    val date: LiveData<String> = classDetails.map {
        when (val dateTime = it.dateTime) {
            is BookingDateTime.DateOnly -> dateTime.date.format(DateTimeFormatter.ofPattern(DateConfig.getDateFormat()))
            is BookingDateTime.TimeRange -> dateTime.start.format(DateTimeFormatter.ofPattern(DateConfig.getDateFormat()))
        }
    }
    val time: LiveData<String> = classDetails.map {
        when (val dateTime = it.dateTime) {
            is BookingDateTime.DateOnly -> ""
            is BookingDateTime.TimeRange -> {
                val formatter = DateTimeFormatter.ofPattern(DateConfig.getTimeFormat())
                "${dateTime.start.format(formatter)} - ${dateTime.end.format(formatter)}"
            }
        }
    }

    fun setClassDetails(details: ClassDetails) {
        classDetails.value = details
    }
}
