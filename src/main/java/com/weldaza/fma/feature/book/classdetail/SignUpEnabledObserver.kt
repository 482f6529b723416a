/*
 * Records whether a class has a not-bookable message and republishes the SignUpEnabledLambda
 * result.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.feature.book.mapping.toNotBookableLabel
import com.weldaza.yogaroom.R
import kotlin.jvm.internal.Ref

internal class SignUpEnabledObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val isMessage: Ref.BooleanRef,
    private val signUpEnabled: SignUpEnabledLambda,
    private val viewModel: ClassDetailViewModel
) : Observer<ClassDetails?> {
    override fun onChanged(classDetails: ClassDetails?) {
        // Null details count as having a message, so sign-up stays disabled until details arrive;
        // otherwise any label other than empty_message disables it.
        isMessage.element = classDetails == null || classDetails.toNotBookableLabel(viewModel.getUserLoginStatus.isAuthenticated()) != R.string.empty_message
        liveData.value = signUpEnabled.invoke()
    }
}
