package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassStatus
import java.util.concurrent.atomic.AtomicReference

internal class ClassStatusObserver(
    private val data: MediatorLiveData<Boolean>,
    private val booleanRef: AtomicReference<Boolean?>,
    private val booleanRef1: AtomicReference<Boolean?>,
    private val lambda: BookMultipleEnabledLambda,
) : Observer<ClassDetails> {
    override fun onChanged(classDetails: ClassDetails?) {
        val classStatus = classDetails?.status
        booleanRef.set(
            classStatus is ClassStatus.OpenStatus || classStatus is ClassStatus.ClosedStatus
        )
        val classStatus1 = classDetails?.status
        booleanRef1.set(
            when {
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
