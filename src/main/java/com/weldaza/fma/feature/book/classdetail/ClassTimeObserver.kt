/*
 * On each ClassDetails emission, derives the booked state, the minutes until start and whether the
 * class is running, stores them in shared cells, then republishes the CheckInWindowLambda result.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassStatus
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.jvm.internal.Ref

internal class ClassTimeObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val isBooked: Ref.BooleanRef,
    private val remainingTimeToStartInMinutes: Ref.IntRef,
    private val isClassInProgress: Ref.BooleanRef,
    private val checkInWindowLambda: CheckInWindowLambda
) : Observer<ClassDetails?> {
    override fun onChanged(classDetails: ClassDetails?) {
        isBooked.element = classDetails?.status is ClassStatus.ClassState

        // ChronoUnit truncates toward zero: a start 10.5 minutes away gives 10, which is open for
        // check-in with a 15-minute window, and a start 90 seconds ago gives -1. Null details or
        // any other dateTime type give 0.
        remainingTimeToStartInMinutes.element = when (val dateTime = classDetails?.dateTime) {
            is BookingDateTime.TimeRange -> ChronoUnit.MINUTES.between(
                ZonedDateTime.now(), dateTime.start
            ).toInt()
            else -> 0
        }

        isClassInProgress.element = (classDetails?.dateTime as? BookingDateTime.TimeRange)?.let { dateTime ->
            val currentDateTime = ZonedDateTime.now()
            // Both bounds are strict, so the exact start and end instants are not in progress;
            // null details or any other dateTime type give false through the == true check.
            currentDateTime.isAfter(dateTime.start) && currentDateTime.isBefore(dateTime.end)
        } == true

        liveData.value = checkInWindowLambda.invoke()
    }
}
