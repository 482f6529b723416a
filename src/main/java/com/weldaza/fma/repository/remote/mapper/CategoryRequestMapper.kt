package com.weldaza.fma.repository.remote.mapper

import com.weldaza.fma.core.data.remote.service.params.CategoriesParams
import com.weldaza.fma.data.request.CategoryRequest

/**
 * Maps a categories request to the remote service's query.
 */
object CategoryRequestMapper {
    /**
     * Only the site id is carried over; any other request field is not sent.
     */
    fun toCatalogParams(request: CategoryRequest): CategoriesParams = CategoriesParams(request.siteId)
}
