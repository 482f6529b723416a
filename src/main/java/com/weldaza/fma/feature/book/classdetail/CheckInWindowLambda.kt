package com.weldaza.fma.feature.book.classdetail

import kotlin.jvm.internal.Ref

internal class CheckInWindowLambda(
    private val isBooked: Ref.BooleanRef,
    private val checkInWindowInMinutes: Ref.IntRef,
    private val isClassInProgress: Ref.BooleanRef,
    private val remainingTimeToStartInMinutes: Ref.IntRef
) : kotlin.Function0<Boolean> {
    // A booked class can be checked into shortly before it starts or while it is running.
    override fun invoke(): Boolean {
        // With a 15-minute window, 10 minutes before start qualifies and 20 does not; negative
        // remaining time passes only while in progress.
        return if (isBooked.element){
            (remainingTimeToStartInMinutes.element >= 0 && checkInWindowInMinutes.element >= remainingTimeToStartInMinutes.element) || isClassInProgress.element
        } else {
            false
        }
    }
}
