/*
 * Holds the last visit shown on the home screen and decides whether its review entry point is
 * available. It also sends a navigation event to either the review details or the rating prompt.
 * Eligibility comes from the gym settings flow, collected from construction on. The screen
 * supplies the visit through setLastVisit, and the merged flags combine both sources.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.core.api.asResource
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.mapper.toDetails
import com.weldaza.fma.feature.home.presentation.mapper.toPrompt
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LastVisitViewModel(
    val getGymSettings: GetGymSettings,
) : ViewModel() {
    /**
     * Written only by setLastVisit, so it stays empty until the screen posts a visit.
     */
    private val mutableLastVisit = MutableLiveData<LastVisitState>()
    val lastVisit: LiveData<LastVisitState> = mutableLastVisit

    /**
     * Holds the reviewsTabEnabled gym setting, or false for any resource that is not a success.
     */
    private val mutableEligible = MutableLiveData<Boolean>()

    // True only when the gym setting allows it and a last visit is present
    val eligibilityMerged: MediatorLiveData<Boolean> = run {
        val data = MediatorLiveData<Boolean>()
        // Both flags start false, so the merged result stays false until each source has emitted
        // while the mediator is observed.
        var left = false
        var right = false

        fun recompute() {
            val value = left && right
            // postValue hands the result to the main thread, so quick successive changes may
            // arrive as only the latest one.
            data.postValue(value)
        }

        data.addSource(mutableEligible) { v ->
            left = v == true
            recompute()
        }

        // Checks only for null, so any posted visit counts as present whatever it contains.
        data.addSource(lastVisit) { v ->
            right = v != null
            recompute()
        }

        data
    }

    val hasLastVisit: LiveData<Boolean> = lastVisit.map { it != null }

    /**
     * Built from the same two sources with the same logic as eligibilityMerged, so both flags
     * carry the same value.
     */
    val enabledMerged: MediatorLiveData<Boolean> = run {
        val data = MediatorLiveData<Boolean>()
        var left = false
        var right = false

        fun recompute() {
            val value = left && right
            data.postValue(value)
        }

        data.addSource(mutableEligible) { v ->
            left = v == true
            recompute()
        }

        data.addSource(lastVisit) { v ->
            right = v != null
            recompute()
        }

        data
    }

    private val navigationEvents = SingleLiveEvent<RateReviewEvent>()
    val navigation: LiveData<RateReviewEvent> = navigationEvents

    init {
        viewModelScope.launch {
            // Every emission is handled, so any non-success resource resets eligibility to false
            // until a success arrives.
            getGymSettings().asResource().collect { resource ->
                if (resource is Resource.Success) {
                    mutableEligible.postValue(resource.data.reviewsTabEnabled)
                } else {
                    mutableEligible.postValue(false)
                }
            }
        }
    }

    /**
     * Reads the current value, which lags setLastVisit until the posted value reaches the main
     * thread, and does nothing while there is no visit.
     */
    fun navigateToDetail() {
        lastVisit.value?.let { view ->
            if (view.reviewId != null) {
                navigationEvents.postValue(RateReviewEvent.Details(view.toDetails()))
            } else {
                navigationEvents.postValue(RateReviewEvent.Prompt(view.toPrompt()))
            }
        }
    }

    /**
     * Posts rather than sets, so it can be called off the main thread.
     */
    fun setLastVisit(entity: LastVisitState) {
        mutableLastVisit.postValue(entity)
    }
}
