/*
 * Builds the request for a site's gender options, passing flags in a string-keyed map.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.client.params.GenderOptionsRequest
import com.weldaza.fma.model.request.GenderOptionsFilter

/** Builds the location-settings call for a gender options filter. */
object GenderOptionsRequestFactory {
    /**
     * genderOptions is always sent as true.
     */
    fun create(filter: GenderOptionsFilter): GenderOptionsRequest = GenderOptionsRequest(
        filter.siteId,
        mapOf("genderOptions" to true, "includeInactive" to filter.includeInactive, "includeSystem" to filter.includeSystem)
    )
}
