/*
 * On each ClassSettings emission, refreshes the Fitmetrix and bookable cells and pushes the
 * recomputed BookMultipleEnabledLambda result into the mediator LiveData.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.feature.book.domain.interactor.settings.BookingLink
import com.weldaza.fma.feature.book.domain.interactor.model.ClassSettings
import kotlin.jvm.internal.Ref

internal class BookableStateObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val isFitmetrix: Ref.BooleanRef,
    private val isBookable: Ref.BooleanRef,
    private val isBookedOrWaitlisted: Ref.BooleanRef,
    private val bookMultipleEnabled: BookMultipleEnabledLambda
) : Observer<ClassSettings> {
    override fun onChanged(classSettings: ClassSettings) {
        isFitmetrix.element = classSettings.fitmetrixLink is BookingLink.FitmetrixLink
        // isBookedOrWaitlisted is read here but never written, so whoever writes it must do so
        // before settings arrive; a booked or waitlisted class never counts as bookable.
        isBookable.element = classSettings.isBookable && !isBookedOrWaitlisted.element
        // The lambda reads the same Ref objects, so it sees both values written just above.
        liveData.value = bookMultipleEnabled.invoke()
    }
}
