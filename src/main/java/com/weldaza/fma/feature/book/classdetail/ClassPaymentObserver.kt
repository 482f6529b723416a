/*
 * Stores whether the class's checkout result is NoTrainer in the shared reference, then sets the
 * mediator to the recomputed StaffSettingVisibility result.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ClassDetails
import java.util.concurrent.atomic.AtomicReference

internal class ClassPaymentObserver(
    private val data: MediatorLiveData<Boolean>,
    private val booleanRef: AtomicReference<Boolean?>,
    private val visibilityLambda: StaffSettingVisibility,
) : Observer<ClassDetails> {
    override fun onChanged(classDetails: ClassDetails?) {
        // A null class gives false, so after an update the reference never holds null.
        booleanRef.set(classDetails?.checkoutResult is CheckoutResult.NoTrainer)
        data.value = visibilityLambda()
    }
}
