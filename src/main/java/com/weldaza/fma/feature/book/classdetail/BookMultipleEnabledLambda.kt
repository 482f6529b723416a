/*
 * Evaluates a booking rule over four shared Ref cells that observers write, reading their current
 * contents each time it is invoked.
 */
package com.weldaza.fma.feature.book.classdetail

import kotlin.jvm.internal.Ref

internal class BookMultipleEnabledLambda(
    private val isBookMultipleEnabled: Ref.BooleanRef,
    private val isFitmetrix: Ref.BooleanRef,
    private val isBookable: Ref.BooleanRef,
    private val isBookedOrWaitlisted: Ref.BooleanRef
) : kotlin.Function0<Boolean> {
    override fun invoke(): Boolean {
        // Being booked or waitlisted is enough on its own; otherwise the class must allow multiple
        // bookings, be bookable and not use a Fitmetrix link.
        return (isBookMultipleEnabled.element && !isFitmetrix.element && isBookable.element) || isBookedOrWaitlisted.element
    }
}
