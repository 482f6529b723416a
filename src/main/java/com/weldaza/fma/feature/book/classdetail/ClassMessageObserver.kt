/*
 * Maps each ClassDetails emission to a secondary button label resource and stores it in the
 * mediator LiveData.
 */
package com.weldaza.fma.feature.book.classdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.feature.book.mapping.toSecondaryButtonLabel
import com.weldaza.yogaroom.R

internal class ClassMessageObserver(
    private val liveData: MediatorLiveData<Int>,
    private val viewModel: ClassDetailViewModel
) : Observer<ClassDetails?> {
    override fun onChanged(classDetails: ClassDetails?) {
        // Null details give R.string.empty_message; login status is read only at emission time, so
        // a later login change shows only after the next emission.
        liveData.value = classDetails?.toSecondaryButtonLabel(viewModel.getUserLoginStatus.isAuthenticated()) ?: R.string.empty_message
    }
}
