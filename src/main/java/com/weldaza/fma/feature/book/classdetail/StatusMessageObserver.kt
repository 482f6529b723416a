/*
 * Works out the not-bookable label for each ClassDetails emission, stores it in a shared
 * AtomicReference, then publishes the bookingMessageRes result.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.feature.book.mapping.toNotBookableLabel
import com.weldaza.yogaroom.R
import java.util.concurrent.atomic.AtomicReference

internal class StatusMessageObserver(
    private val liveData: MediatorLiveData<Int>,
    private val messageRes: AtomicReference<Int?>,
    private val bookingMessageRes: BookingMessageResLambda,
    private val viewModel: ClassDetailViewModel
) : Observer<ClassDetails?> {
    override fun onChanged(classDetails: ClassDetails?) {
        // Null details store R.string.empty_message. The set must come before the call below, so
        // the stored label is already in place when bookingMessageRes runs.
        messageRes.set(classDetails?.toNotBookableLabel(viewModel.getUserLoginStatus.isAuthenticated()) ?: R.string.empty_message)
        liveData.value = bookingMessageRes()
    }
}
