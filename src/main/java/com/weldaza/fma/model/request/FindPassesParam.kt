package com.weldaza.fma.model.request

import com.weldaza.fma.core.visit.PassField

/**
 * A query of the user [userId]'s passes at the sites [siteIds]: the active or the inactive ones ([activeOnly]),
 * changed since [modifiedSince] (0: any time), [limit] to a [page], sorted by [sortBy] (field, ascending).
 */
data class FindPassesParam(
    val userId: Long,
    val siteIds: IntArray,
    val modifiedSince: Int,
    val activeOnly: Boolean,
    val limit: Int,
    val sortBy: List<Pair<PassField, Boolean>>,
    val page: Int = 0
)
