package com.weldaza.fma.feature.home.presentation

import com.weldaza.yogaroom.R

/**
 * What the next visit card's buttons do: the booked visit's details and cancel as its [Booked.cancelPolicy] allows,
 * or leaving the waitlist entry [Waitlist.waitlistId].
 */
sealed class VisitAction(val labelResId: Int) {
    data class Booked(val cancelPolicy: CancelPolicy) : VisitAction(R.string.cancel_booking)

    data class Waitlist(val waitlistId: Long) : VisitAction(R.string.leave_waitlist)

    fun isPrimaryActionVisible(): Boolean = true

    /**
     * Hidden only for a booking that can't be cancelled; a waitlist entry can always be left.
     */
    fun isSecondaryActionVisible(): Boolean = this !is Booked || cancelPolicy != CancelPolicy.NOT_CANCELLABLE
}
