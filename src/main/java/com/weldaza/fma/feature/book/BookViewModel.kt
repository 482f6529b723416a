/*
 * Supplies the booking screen with its subscriber tab schedule, a loading flag, the schedule
 * filter setting and a single-location check, all as LiveData. Each schedule load cancels the
 * previous job, sets loading to true, and writes every result from the interactor into
 * scheduleState. A LiveData tied to viewModelScope mirrors scheduleState. fetchSchedule starts a
 * load and returns that one LiveData; refresh reloads it with forceRefresh. The settings and
 * location checks build a new LiveData on each call, and it falls back to false on any error.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.api.asResource as asResourceFlow
import com.weldaza.fma.core.visit.SubscriberTab
import com.weldaza.fma.feature.book.interactor.GetSubscriberTabs
import com.weldaza.fma.feature.book.interactor.params.SubscriberTabsParams
import com.weldaza.fma.feature.navigation.domain.LocationMode
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class BookViewModel(
    private val getSubscriberTabs: GetSubscriberTabs,
    internal val getLocationMode: GetLocationMode,
    private val getGymSettings: GetGymSettings,
    internal val getUserLoginStatus: UserLoginStatus
) : ViewModel() {
    /**
     * Starts as a success with an empty list, so observers see an empty schedule before the first
     * load finishes.
     */
    internal val scheduleState: MutableStateFlow<Resource2<List<SubscriberTab>>> =
        MutableStateFlow(Resource2.success(emptyList()))
    private val scheduleLiveData: LiveData<Resource2<List<SubscriberTab>>>

    internal val loadingMutable = MutableLiveData(false)
    private val loading: LiveData<Boolean> = loadingMutable

    private var loadJob: Job? = null

    init {
        // Collects scheduleState only while the LiveData has active observers, and stops when
        // viewModelScope is cleared.
        scheduleLiveData = scheduleState.asLiveData(viewModelScope.coroutineContext)
    }

    val loadingState: LiveData<Boolean> get() = loading

    private fun loadSubscriberTabs(param: SubscriberTabsParams) {
        // Cancelling first keeps only the newest request writing to scheduleState, so a slower
        // earlier request cannot overwrite newer results.
        loadJob?.cancel()
        loadJob = getSubscriberTabs(param)
            .asResourceFlow()
            .onEach {
                // The first emitted resource clears the loading flag, and later emissions keep it
                // false.
                loadingMutable.value = false
                scheduleState.value = it
            }
            .onStart {
                // Runs before the upstream flow is collected, so loading turns true before any
                // result arrives.
                loadingMutable.value = true
                emit(Resource2.success(emptyList()))
            }.launchIn(scope = viewModelScope)
    }

    fun fetchSchedule(): LiveData<Resource2<List<SubscriberTab>>> {
        loadSubscriberTabs(
            SubscriberTabsParams()
        )
        // Returns the same LiveData instance on every call, so observers of an earlier call also
        // get the new results.
        return scheduleLiveData
    }

    fun refresh(refresh: Boolean) {
        loadSubscriberTabs(
            SubscriberTabsParams(forceRefresh = refresh)
        )
    }

    fun getScheduleFilterSetting(): LiveData<Boolean> {
        // Enabled only when the gym setting is on and the user is authenticated at the time each
        // setting is mapped. For example, the setting on but logged out gives false.
        return getGymSettings()
            .map { it.scheduleFilterEnabled && getUserLoginStatus.isAuthenticated() }
            .catch { emit(false) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun isSingleLocation(): LiveData<Boolean> {
        // Reads only the first location mode, so later mode changes do not reach this LiveData.
        return flow { emit(getLocationMode().first()) }
            .map { it == LocationMode.SINGLE_LOCATION }
            .catch { emit(false) }
            .asLiveData(viewModelScope.coroutineContext)
    }
}
