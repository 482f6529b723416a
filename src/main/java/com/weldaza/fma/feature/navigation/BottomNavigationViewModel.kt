/*
 * Builds the bottom navigation tab lists from two settings sources and exposes them as state
 * flows. A private ordered list starts with the booking and profile tabs. The init coroutine then
 * inserts the home and video tabs from the locations result and the buy tab from the gym-settings
 * result. publishTabs splits the list into the primary and secondary flows. Where each tab is
 * inserted depends on which tabs are already present, so the home step must run before the video
 * step.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.api.asResource
import com.weldaza.fma.core.visit.LocationStatus
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BottomNavigationViewModel(
    val getWapGlobalSettings: GetLocations,
    val getGymSettings: GetGymSettings
) : ViewModel() {

    /**
     * Stays null until publishTabs first runs, so observers can tell "not loaded yet" from an
     * empty list.
     */
    private val primaryTabsState = MutableStateFlow<List<NavigationTab>?>(null)
    val primaryTabs: StateFlow<List<NavigationTab>?> = primaryTabsState.asStateFlow()

    private val secondaryTabsState = MutableStateFlow<List<NavigationTab>?>(null)
    val secondaryTabs: StateFlow<List<NavigationTab>?> = secondaryTabsState.asStateFlow()

    /**
     * Working list changed only by the init coroutine; the contains checks in each add method stop
     * repeated emissions from adding a tab twice.
     */
    private val tabs = ArrayList<NavigationTab>()

    init {
        addDefaultTabs()
        viewModelScope.launch {
            getWapGlobalSettings().asResource().collect { response ->
                (response as? Resource2.Success)?.let {
                    val data = it.data
                    if (!data.isHomeDisabled) addHomeTab()
                    if (data.locationStatus != LocationStatus.Disabled) addNotificationsTab()
                }

                // Nested collect: each outer emission collects the inner flow until it completes,
                // and tabs are published even when the outer result was not a success.
                getGymSettings().asResource().collect { response2 ->
                    if ((response2 as? Resource2.Success)?.data?.buyServicesEnabled == true) {
                        addMoreTab()
                    }
                    publishTabs()
                }

            }
        }
    }

    /**
     * With home and video present the list is [Home, Book, Video, Profile], so buy goes last;
     * otherwise it is inserted at index 1, e.g. [Book, Profile] becomes [Book, Buy, Profile].
     */
    private fun addMoreTab() {
        if (!tabs.contains(NavigationTab.BuyTab)) {
            if (tabs.contains(NavigationTab.HomeTab) && tabs.contains(NavigationTab.VideoTab)) {
                tabs.add(NavigationTab.BuyTab)
            } else {
                tabs.add(1, NavigationTab.BuyTab)
            }
        }
    }

    private fun addHomeTab() {
        if (!tabs.contains(NavigationTab.HomeTab)) {
            tabs.add(0, NavigationTab.HomeTab)
        }
    }

    private fun addDefaultTabs() {
        tabs.add(NavigationTab.BookTab)
        tabs.add(NavigationTab.ProfileTab)
    }

    private fun addNotificationsTab() {
        if (!tabs.contains(NavigationTab.VideoTab)) {
            if (tabs.contains(NavigationTab.HomeTab)) {
                // Index 2 places it after home and booking: [Home, Book, Profile] becomes [Home,
                // Book, Video, Profile].
                tabs.add(2, NavigationTab.VideoTab)
            } else {
                tabs.add(1, NavigationTab.VideoTab)
            }
        }
    }

    // The first four tabs go to the bottom bar, followed by the "more" tab; the rest are secondary.
    private fun publishTabs() {
        var primaryTabs = mutableListOf<NavigationTab>()
        var secondaryTabs = mutableListOf<NavigationTab>()

        for (tab in tabs) {
            if (primaryTabs.size < 4) {
                primaryTabs.add(tab)
            } else {
                secondaryTabs.add(tab)
            }
        }
        // Example: [Home, Book, Video, Profile, Buy] gives primary [Home, Book, Video, Profile,
        // More] and secondary [Buy].
        primaryTabs.add(NavigationTab.MoreTab)
        primaryTabsState.value = primaryTabs
        secondaryTabsState.value = secondaryTabs
    }

}
