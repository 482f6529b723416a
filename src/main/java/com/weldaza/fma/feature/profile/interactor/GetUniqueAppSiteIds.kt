/*
 * Collects the distinct site ids across the subscriber's locations as an int array, keeping
 * first-seen order; the params argument is ignored.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocations
import com.weldaza.fma.feature.navigation.params.GetWapLocationsParam

class GetUniqueAppSiteIds(
    private val getWapLocations: GetSubscriberLocations
) : UseCase<Unit, IntArray> {
    override suspend fun invoke(params: Unit?): IntArray {
        val locations = getWapLocations.fetchLocations(GetWapLocationsParam())
        return locations.map { it.siteId.toInt() }.toSet().toIntArray()
    }
}
