package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.feature.book.presentation.mapping.toNotBookableLabel
import com.weldaza.yogaroom.R
import kotlin.jvm.internal.Ref

internal class StatusMessageObserver(
    private val liveData: MediatorLiveData<Int>,
    private val messageRes: Ref.IntRef,
    private val bookingMessageRes: BookingMessageResLambda,
    private val viewModel: ClassDetailViewModel
) : Observer<ClassDetails?> {
    override fun onChanged(classDetails: ClassDetails?) {
        messageRes.element = classDetails?.toNotBookableLabel(viewModel.userLoginStatus.isLoggedIn) ?: R.string.empty_message
        liveData.value = bookingMessageRes.get()
    }
}
