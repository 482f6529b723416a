/*
 * Stores the show-staff value of each new ClassSettings in the shared reference, then sets the
 * mediator to the recomputed StaffSettingVisibility result.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.feature.book.domain.interactor.model.ClassSettings
import java.util.concurrent.atomic.AtomicReference

internal class BookingStateObserver2(
    private val data: MediatorLiveData<Boolean>,
    private val booleanRef: AtomicReference<Boolean?>,
    private val visibilityLambda: StaffSettingVisibility,
) : Observer<ClassSettings> {
    override fun onChanged(settings: ClassSettings) {
        booleanRef.set(settings.showStaff)
        data.value = visibilityLambda()
    }
}
