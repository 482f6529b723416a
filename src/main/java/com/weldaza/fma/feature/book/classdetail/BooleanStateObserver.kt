/*
 * Stores each enrollment flag emission in a shared cell and republishes the SignUpEnabledLambda
 * result.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

internal class BooleanStateObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val isEnrollment: Ref.BooleanRef,
    private val signUpEnabled: SignUpEnabledLambda
) : Observer<Boolean> {
    override fun onChanged(isEnrollment: Boolean) {
        // The parameter shadows the field, so this is needed to write the shared cell.
        this.isEnrollment.element = isEnrollment
        liveData.value = signUpEnabled.invoke()
    }
}
