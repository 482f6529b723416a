package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.data.request.CategoryRequest

/**
 * Maps a categories request to its cache query: the site's categories of any program.
 */
object ServiceCategoryQueryMapper {
    data class ServiceCategoryQuery(val siteId: Long, val programType: String? = null)

    /**
     * Only the site id is taken, so programType stays null.
     */
    fun toQueryParams(request: CategoryRequest): ServiceCategoryQuery = ServiceCategoryQuery(request.siteId)
}
