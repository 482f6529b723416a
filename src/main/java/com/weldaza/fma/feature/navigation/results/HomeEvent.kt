package com.weldaza.fma.feature.navigation.results

import com.weldaza.fma.core.visit.Membership

/**
 * Represents events for the Home screen to handle.
 */
sealed class HomeEvent {
    /**
     * The stateless events are singletons, so a when over HomeEvent can match them by equality
     * without an is check.
     */
    object Loading : HomeEvent()

    object Closed : HomeEvent()

    object Open : HomeEvent()

    object Error : HomeEvent()

    object Empty : HomeEvent()

    object Dismissed : HomeEvent()
    object Idle : HomeEvent()

    /** Refresh the Home screen. **/
    object Refresh : HomeEvent()

    /**
     * Show the what's hot promos on the Home screen.
     */
    data class WhatsHot(val promosGroup: Membership) : HomeEvent()

    /**
     * Show a barcode on the Home screen.
     */
    data class Barcode(val code: String, val barcodeFormat: String, val locationName: String? = null) : HomeEvent()
}
