/*
 * Fetches the liability waiver through the injected interactor and exposes the result as
 * observable data. Either the value or the thrown error is wrapped in a Resource.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver

internal class LiabilityWaiverViewModel(
    getLiabilityWaiver: GetLiabilityWaiver
) : ViewModel() {
    /**
     * The liveData builder runs this block only once an observer is active, not at construction.
     * Catching Throwable turns any failure of the interactor into an error Resource.
     */
    private val liabilityWaiver: LiveData<Resource<LiabilityWaiver>> =
        liveData {
            try {
                emit(Resource.success(getLiabilityWaiver()))
            } catch (e: Throwable) {
                emit(Resource.error(e))
            }
        }

    fun getLiabilityWaiver(): LiveData<Resource<LiabilityWaiver>> = liabilityWaiver
}
