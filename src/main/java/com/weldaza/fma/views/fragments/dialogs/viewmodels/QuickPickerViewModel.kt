/*
 * Gives a location picker screen its data and actions. loadLocations collects the interactor's
 * flow, wraps each value as a Resource and publishes it through locations. selectLocation gives
 * the caller a fresh LiveData for each gym selection and records start and end breadcrumbs around
 * the call. updateLocationFavorite sends the change and exposes no result. Loading and selection
 * both write the single loading flag, so either can turn it on or off for the other.
 */
package com.weldaza.fma.views.fragments.dialogs.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.logging.breadcrumb.BreadcrumbActions
import app.logging.breadcrumb.BreadcrumbStatuses
import app.logging.breadcrumb.Region
import app.logging.breadcrumb.StatusName
import com.weldaza.fma.analytics.EventNames
import com.weldaza.fma.analytics.FlowNames
import com.weldaza.fma.analytics.logEvent
import com.weldaza.fma.api.ApiCaller
import com.weldaza.fma.api.Resource2 as Resource
import com.weldaza.fma.core.api.asResource
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.feature.navigation.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.interactor.SelectGym
import com.weldaza.fma.feature.navigation.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.navigation.params.LocationFavoriteParam
import com.weldaza.fma.feature.navigation.params.SelectGymParam
import com.weldaza.fma.feature.navigation.results.GetQuickPickerLocationsResult
import com.weldaza.fma.feature.navigation.results.SessionState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class QuickPickerViewModel(
    private val getQuickPickerLocations: GetQuickPickerLocations,
    private val updateLocationFavoriteStatus: UpdateLocationFavoriteStatus,
    private val selectGym: SelectGym,
) : ViewModel() {

    /**
     * Starts as false, so observers see "not loading" until a load or selection begins.
     */
    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState

    /**
     * Has no initial value, so observers receive nothing until the first emission from
     * loadLocations.
     */
    private val locationsResult = MutableLiveData<Resource<GetQuickPickerLocationsResult>>()
    val locations: LiveData<Resource<GetQuickPickerLocationsResult>> = locationsResult

    /**
     * Every breadcrumb shares the same event, flow and action names. Only the region and status
     * change between calls.
     */
    private fun sendAnalytics(region: String, status: StatusName) {
        logEvent(
            EventNames.changeLocation,
            Region(region),
            FlowNames.changeLocation,
            BreadcrumbActions.select,
            status
        )
    }

    /**
     * Each call starts a new collection in viewModelScope. Calling it twice leaves two collectors
     * that both write locationsResult.
     */
    fun loadLocations() {
        getQuickPickerLocations.invoke()
            .onStart { loadingState.value = true }
            .asResource()
            .onEach {
                locationsResult.value = it
                // Loading is set to false on the first emission and stays false for any later
                // ones.
                loadingState.value = false
            }
            .launchIn(viewModelScope)
    }

    /**
     * The liveData block runs once the returned LiveData gets an active observer, and it emits
     * exactly one result.
     */
    fun selectLocation(location: LocationItem, breadcrumbRegion: String): LiveData<Resource<SessionState>> = liveData {
        sendAnalytics(breadcrumbRegion, BreadcrumbStatuses.started)
        loadingState.value = true
        val result = ApiCaller.call { selectGym(SelectGymParam(location.id)) }
        loadingState.value = false
        // Only Failure and Success send a closing breadcrumb. Any other result is emitted with
        // just the "started" breadcrumb logged.
        if (result is Resource.Failure) {
            sendAnalytics(breadcrumbRegion, BreadcrumbStatuses.failed)
        } else if (result is Resource.Success) {
            sendAnalytics(breadcrumbRegion, BreadcrumbStatuses.completed)
        }
        emit(result)
    }

    /**
     * The current locations list is not reloaded here, so the favourite state shown updates only
     * on the next loadLocations.
     */
    fun updateLocationFavorite(location: LocationItem, isFavorited: Boolean) {
        val statusRequest = LocationFavoriteParam(location.id, isFavorited)
        viewModelScope.launch {
            updateLocationFavoriteStatus(statusRequest)
        }
    }
}
