package com.weldaza.fma.feature.navigation.domain

/** Whether the brand has one studio or several. */
data class LocationMode(val isSingleLocation: Boolean) {
    companion object {
        /**
         * A shared value for the single-studio case. Equality is by value, so any
         * LocationMode(true) equals it.
         */
        val SINGLE_LOCATION = LocationMode(true)
    }
}
