/*
 * Builds the cached staff row of a staff member at a given site.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entity.CachedStaff
import com.weldaza.fma.core.visit.Staff2

/** Maps staff members to their cached rows. */
object CacheKeys {
    /**
     * The name joins the first and last names with a space and trims the result, so an empty last
     * name leaves just the first name.
     */
    fun toCacheKey(staff: Staff2, siteId: String): CachedStaff =
        CachedStaff(
            id = staff.id,
            siteId = siteId,
            name = "${staff.firstName} ${staff.lastName}".trim(),
            firstName = staff.firstName,
            lastName = staff.lastName,
            imageUrl = staff.imageUrl,
            bio = staff.bio,
            isAssistant = staff.isAssistant
        )
}
