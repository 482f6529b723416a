/*
 * Resolves a site id from the first location setting that GetLocations emits. It returns the
 * selected location's site or the studio's own site. When the status is Disabled, it throws
 * CacheStateException.
 */
package com.weldaza.fma.classes.service

import app.video.model.VideoDurationSource
import app.cache.error.CacheStateException
import com.weldaza.fma.core.visit.LocationStatus
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import kotlinx.coroutines.flow.first

class VirtualWellnessStudioSelectionServiceImpl(
    private val getSelectedLocation: GetSelectedLocation,
    private val getWapGlobalSettings: GetLocations
) : VideoDurationSource {
    @Throws(CacheStateException::class)
    override suspend fun fetchDuration(): Long {
        // first() takes a single emission and stops collecting; if the flow completes without
        // emitting, it throws NoSuchElementException.
        with(getWapGlobalSettings().first()) {
            return when (val status = locationStatus) {
                LocationStatus.Disabled -> {
                    throw CacheStateException("Video Tab is disabled")
                }
                LocationStatus.SelectedLocation -> {
                    getSelectedLocation.fetchSelectedLocation().siteId
                }
                is LocationStatus.Studio -> status.siteId
            }
        }
    }
}
