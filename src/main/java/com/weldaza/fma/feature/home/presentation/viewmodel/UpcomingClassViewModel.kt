package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.util.datetime.format.DateFormatUtils

/**
 * One class of the upcoming classes card: its times (a day-only class has no end, shown as to be
 * decided), its name, whether it streams live, whether the member is booked, and its place on the
 * waitlist when she is on it
 */
class UpcomingClassViewModel(
    private val classDetails: ClassDetails,
    private val onClick: (ClassDetails) -> Unit
) : ViewModel() {

    /**
     * All values are fixed at construction; a changed class needs a new view model. A day-only
     * class shows its date as toString gives it, not through TIME_PATTERN.
     */
    val timeStart: LiveData<String> = MutableLiveData(
        when (val dateTime = classDetails.dateTime) {
            is BookingDateTime.TimeRange -> DateFormatUtils.formatTime(dateTime.start, TIME_PATTERN, false)
            is BookingDateTime.DateOnly -> dateTime.date.toString()
        }
    )
    /**
     * Null for a day-only class, which has no end.
     */
    val timeEnd: LiveData<String?> = MutableLiveData(
        (classDetails.dateTime as? BookingDateTime.TimeRange)?.let {
            DateFormatUtils.formatTime(it.end, TIME_PATTERN, false)
        }
    )
    val title: LiveData<String> = MutableLiveData(classDetails.className)
    val classIconVisible: LiveData<Boolean> = MutableLiveData(classDetails.contentFormat is ContentFormat.Livestream)
    val statusVisible: LiveData<Boolean> = MutableLiveData(classDetails.status is ClassStatus.ClassState)
    val available: LiveData<Boolean> = MutableLiveData(classDetails.status is ClassStatus.LiveStreamStatus)
    val count: LiveData<Int> = MutableLiveData(classDetails.classIndex)

    fun onClassClick() {
        onClick(classDetails)
    }

    private companion object {
        /**
         * A 12-hour time with its AM/PM marker, e.g. 7:30 PM.
         */
        const val TIME_PATTERN = "h:mm a"
    }
}
