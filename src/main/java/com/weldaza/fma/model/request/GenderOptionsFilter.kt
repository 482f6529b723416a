package com.weldaza.fma.model.request

import java.util.Locale

/** Which gender options of the site [siteId] to give. */
data class GenderOptionsFilter(
    val siteId: Int,
    val includeInactive: Boolean,
    val includeSystem: Boolean,
    val ids: List<Int>
) {
    /**
     * Read at each call, so a change of device locale shows in the next request.
     */
    fun locale(): Locale = Locale.getDefault()
}
