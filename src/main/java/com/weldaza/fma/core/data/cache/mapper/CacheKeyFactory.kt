package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entity.CacheKey
import com.weldaza.fma.model.request.GenderOptionsFilter

/** The cache key of a gender options filter. */
object CacheKeyFactory {
    /**
     * The key depends on the filter's toString, so equal filters must print alike.
     */
    fun create(filter: GenderOptionsFilter): CacheKey = CacheKey("gender_options", filter.toString())
}
