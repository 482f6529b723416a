/*
 * Copies the two mobile sign-up flags from each ClassSettings emission into shared cells, then
 * publishes the recomputed SignUpEnabledLambda result.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.feature.book.domain.interactor.model.ClassSettings
import kotlin.jvm.internal.Ref

internal class BookingStateObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val enrollmentMobileSignUpEnabled: Ref.BooleanRef,
    private val classMobileSignUpEnabled: Ref.BooleanRef,
    private val signUpEnabled: SignUpEnabledLambda
) : Observer<ClassSettings> {
    override fun onChanged(classSettings: ClassSettings) {
        enrollmentMobileSignUpEnabled.element = classSettings.enrollmentMobileSignUpEnabled
        classMobileSignUpEnabled.element = classSettings.mobileSignUpEnabled
        // The lambda shares these Ref cells, so it sees the new flags; isEnrollment and isMessage
        // keep whatever other observers last wrote.
        liveData.value = signUpEnabled.invoke()
    }
}
