/*
 * Holds the location picker's state: a list of subscriber locations fetched on demand, and a
 * splash state produced by initializing app data for a chosen gym.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocations
import com.weldaza.fma.feature.navigation.params.GetWapLocationsParam
import com.weldaza.fma.feature.profile.interactor.ClearLocationData
import com.weldaza.fma.feature.splash.domain.SplashState
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import kotlinx.coroutines.launch

class LocationPickerViewModel(
    clearLocationData: ClearLocationData,
    private val getWapLocations: GetSubscriberLocations,
    private val initializeApplicationData: InitializeApplicationData
) : ViewModel() {

    private val mutableState = MutableLiveData<SplashState>()
    val state = mutableState as LiveData<SplashState>

    /**
     * The liveData builder runs the fetch when the list is first observed and emits one result
     * wrapped by ApiCaller.call.
     */
    val locations = liveData {
        emit(ApiCaller.call { getWapLocations.fetchLocations(GetWapLocationsParam()) })
    }

    var selectedGymId: Long? = null

    /**
     * Each call launches a new coroutine, and state receives whatever initializeApplicationData
     * returns for that gym id; overlapping calls set state in the order they complete.
     */
    fun selectGymId(gymId: Long) {
        viewModelScope.launch {
            mutableState.value =
                initializeApplicationData(
                    InitializeApplicationData.InitializeAppState.WithSelectedLocation(
                        gymId
                    )
                )
        }
    }
}
