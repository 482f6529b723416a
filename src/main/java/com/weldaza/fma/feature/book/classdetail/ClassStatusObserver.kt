/*
 * Derives two flags from each class status into shared Ref.BooleanRef holders, then sets the
 * mediator to the given lambda's result.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassStatus
import kotlin.jvm.internal.Ref

internal class ClassStatusObserver(
    private val data: MediatorLiveData<Boolean>,
    private val booleanRef: Ref.BooleanRef,
    private val booleanRef1: Ref.BooleanRef,
    private val lambda: BookMultipleEnabledLambda,
) : Observer<ClassDetails> {
    override fun onChanged(classDetails: ClassDetails?) {
        val classStatus = classDetails?.status
        // True for open or closed statuses; a null class or any other status gives false.
        booleanRef.element = (
            classStatus is ClassStatus.OpenStatus || classStatus is ClassStatus.ClosedStatus
        )
        val classStatus1 = classDetails?.status
        booleanRef1.element = (
            when {
                // Null, or a status outside ClassState and LiveStreamStatus, gives false.
                classStatus1 == null -> false
                classStatus1 is ClassStatus.ClassState
                        || classStatus1 is ClassStatus.LiveStreamStatus
                -> true

                else -> false
            }
        )
        data.value = lambda()
    }
}
