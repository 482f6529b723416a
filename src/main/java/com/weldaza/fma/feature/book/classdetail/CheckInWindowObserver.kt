/*
 * Copies the check-in window length from each ClassSettings emission and republishes the
 * CheckInWindowLambda result.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.feature.book.domain.interactor.model.ClassSettings
import kotlin.jvm.internal.Ref

internal class CheckInWindowObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val checkInWindowInMinutes: Ref.IntRef,
    private val checkInWindowLambda: CheckInWindowLambda
) : Observer<ClassSettings> {
    override fun onChanged(classSettings: ClassSettings) {
        // Only the window comes from settings; ClassTimeObserver writes the booked, timing and
        // in-progress cells that the same lambda reads.
        checkInWindowInMinutes.element = classSettings.checkInWindowInMinutes
        liveData.value = checkInWindowLambda.invoke()
    }
}
