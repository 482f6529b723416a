/*
 * Stores each new Boolean in the shared reference, then sets the mediator to the given lambda's
 * result; setting the reference first lets a lambda that reads it see the fresh value.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicReference

internal class BooleanFlagObserver(
    private val data: MediatorLiveData<Boolean>,
    private val booleanRef: AtomicReference<Boolean?>,
    private val lambda: BookMultipleEnabledLambda,
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        booleanRef.set(value)
        data.value = lambda()
    }
}
