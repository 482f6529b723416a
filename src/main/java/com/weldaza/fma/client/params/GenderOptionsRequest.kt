package com.weldaza.fma.client.params

/** The location-settings call for the gender options of the site [siteId]. */
data class GenderOptionsRequest(
    val siteId: Int,
    val queryParams: Map<String, Any>
)
