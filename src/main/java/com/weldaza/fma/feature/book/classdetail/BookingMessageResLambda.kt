/*
 * Returns the stored message resource when mobile booking is true, 0 if none is stored, and the
 * no-online-booking string when the flag is false or null.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.annotation.StringRes
import com.weldaza.yogaroom.R
import java.util.concurrent.atomic.AtomicReference

internal class BookingMessageResLambda(
    private val isMobileBookingEnabled: AtomicReference<Boolean?>,
    private val messageStringRes: AtomicReference<Int?>,
) : () -> Int {
    @StringRes
    override fun invoke(): Int {
        return if (isMobileBookingEnabled.get() == true)
            messageStringRes.get() ?: 0
        else
            R.string.class_no_booking_online
    }
}
