/*
 * Drives an empty-state view. Callers post an EmptyViewData through setViewData or
 * showNetworkError, and each exposed LiveData maps one field of it for binding. Visibility of the
 * subheader and the action label comes from comparing those fields against empty_message.
 * startLoading and retryLoading both post true to loadingSignal, which is exposed as loading.
 */
package com.weldaza.fma.emptyview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.emptyview.EmptyViewData
import com.weldaza.yogaroom.R

class EmptyViewModel : ViewModel() {
    private val emptyViewData = MutableLiveData<EmptyViewData>()

    val headerResId = emptyViewData.map { it.header }
    val iconResId = emptyViewData.map { it.icon }
    val actionLabelResId = emptyViewData.map { it.actionLabel }
    /**
     * Example: showNetworkError sets subHeader to empty_message, so this emits false and the
     * subheader is hidden.
     */
    val subHeaderVisible = emptyViewData.map { it.subHeader != R.string.empty_message }
    val subHeaderResId: LiveData<Int> = emptyViewData.map { it.subHeader }
    val actionLabelVisible = emptyViewData.map { it.actionLabel != R.string.empty_message }
    val refreshButtonVisible = emptyViewData.map { it.showRefreshButton }

    private val loadingSignal = SingleLiveEvent<Boolean>()
    val loading: LiveData<Boolean> = loadingSignal

    private val retrySignal = SingleLiveEvent<Boolean>()

    fun startLoading() {
        loadingSignal.postValue(true)
    }

    fun showNetworkError() {
        setViewData(
            EmptyViewData(
                header = R.string.generic_error_message_network_unavailable,
                subHeader = R.string.empty_message,
                icon = R.drawable.ic_error,
                actionLabel = R.string.empty_message,
                showRefreshButton = true
            )
        )
    }

    fun retryLoading() {
        loadingSignal.postValue(true)
    }

    fun setViewData(args: EmptyViewData) {
        // postValue lets any thread call this, and the mapped LiveData update on the main thread
        // afterward.
        emptyViewData.postValue(args)
    }
}
