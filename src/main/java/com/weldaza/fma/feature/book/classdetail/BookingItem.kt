package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The booking-confirmed dialog's content: the booked class, and its two buttons (add to the
 * calendar, done).
 */
class BookingItem(
    className: String,
    private val onAddToCalendar: () -> Unit,
    private val onDone: () -> Unit
) {
    /**
     * Set once from the constructor; nothing in this class changes the name or the button's
     * visibility.
     */
    val className: LiveData<String> = MutableLiveData(className)
    /**
     * Always true: nothing here ever hides the button.
     */
    val buttonVisible: LiveData<Boolean> = MutableLiveData(true)

    fun onButtonClick() = onAddToCalendar()

    fun onSecondaryButtonClick() = onDone()
}
