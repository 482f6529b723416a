/*
 * Backs the More tab by exposing the user's sign-in state, the tab items and a location flag as
 * LiveData, and by logging breadcrumbs around sign-out. Call updateVisibleItems before the
 * user-state stream in fetchData finishes, because tab items are requested from the shared
 * visibleItems list only after that stream completes.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.logging.breadcrumb.BreadcrumbActions
import app.logging.breadcrumb.BreadcrumbStatuses
import app.logging.breadcrumb.StatusName
import com.weldaza.fma.analytics.logEvent
import com.weldaza.fma.analytics.EventNames
import com.weldaza.fma.analytics.FlowNames
import com.weldaza.fma.analytics.ScreenNames
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.interactor.GetMoreUserState
import com.weldaza.fma.feature.navigation.results.HomeEvent
import com.weldaza.fma.feature.navigation.results.SignInState
import com.weldaza.fma.feature.profile.interactor.LogoutUser
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MoreViewModel(
	private val getMoreTabItems: GetMoreTabItems,
	private val getMoreUserState: GetMoreUserState,
	private val logoutUser: LogoutUser,
	private val getLocationMode: GetLocationMode
) : ViewModel() {

	private val _tabItems = MutableLiveData<List<HomeEvent>>()
	val tabItemsLiveData: LiveData<List<HomeEvent>> = _tabItems

	private val _userState = MutableLiveData<SignInState>()
	val userStateLiveData: LiveData<SignInState> = _userState

	/**
	 * Filled by updateVisibleItems and read by fetchData. Each update clears it first, so only the
	 * latest call counts.
	 */
	private val visibleItems: MutableList<HomeEvent> = mutableListOf()

	fun signOut(param: () -> Unit) {
		trackEvent(BreadcrumbStatuses.started)

		viewModelScope.launch {
			try {
				logoutUser(param)
				trackEvent(BreadcrumbStatuses.completed)
			} catch (e: Exception) {
				trackEvent(BreadcrumbStatuses.failed)
				// Rethrown after the failed breadcrumb is logged, so the error still reaches
				// viewModelScope.
				throw e
			}
		}
	}

	private fun trackEvent(status: StatusName) {
		logEvent(
			name = EventNames.logout,
			source = ScreenNames.login,
			feature = FlowNames.login,
			action = BreadcrumbActions.logout,
			status = status
		)
	}

	// region Fetching Data

	fun fetchData() {
		// The empty catch swallows errors from both streams, so the LiveData keeps its last posted
		// value.
		getMoreUserState().onEach {
			_userState.postValue(it)
		}.onCompletion {
			// Runs once the user-state flow ends, even if it ends with an error.
			getMoreTabItems(visibleItems).collect { items ->
				_tabItems.postValue(items)
			}
		}.catch { }.launchIn(viewModelScope)
	}

	// endregion Fetching Data

	fun updateVisibleItems(items: List<NavigationTab>) {
		visibleItems.clear()

		items.forEach { item ->
			when (item) {
				is NavigationTab.BuyTab -> {
					// Only BuyTab adds an entry. For example, [BuyTab, other] gives [Loading], and
					// a list without BuyTab leaves the list empty.
					visibleItems.add(HomeEvent.Loading)
				}
				else -> {}
			}
		}
	}

	/**
	 * Each call builds a new LiveData, which collects the location flow while it is observed.
	 */
	fun observeLocationEnabled(): LiveData<Boolean> = getLocationMode().map { it.isSingleLocation }.asLiveData()
}
