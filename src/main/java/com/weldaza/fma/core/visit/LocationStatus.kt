package com.weldaza.fma.core.visit

/**
 * Whether videos are offered, and for which studio.
 */
sealed class LocationStatus {
    /** No videos. */
    object Disabled : LocationStatus()

    /** Videos of the selected location's studio. */
    object SelectedLocation : LocationStatus()

    /** Videos of one fixed studio. */
    data class Studio(val siteId: Long) : LocationStatus()
}
