package com.weldaza.fma.feature.video

import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.core.visit.LocationStatus
import com.weldaza.fma.feature.navigation.domain.LocationMode

/**
 * Whether the video tab lets the user pick the studio: its videos follow the selected location and the brand has
 * several locations.
 */
fun GlobalSettings.isEnabledFor(locationMode: LocationMode): Boolean =
    locationStatus == LocationStatus.SelectedLocation && !locationMode.isSingleLocation
