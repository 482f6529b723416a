package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.model.request.TabRequest

/** The cached tabs a [TabRequest] reads. */
data class TabCacheQuery(val subscriberId: Long, val activeOnly: Boolean)

/**
 * activeOnly false reads every tab, active or not.
 */
fun TabRequest.toCacheQuery(): TabCacheQuery = TabCacheQuery(subscriberId, activeOnly)
