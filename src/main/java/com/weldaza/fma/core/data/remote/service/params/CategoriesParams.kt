package com.weldaza.fma.core.data.remote.service.params

/**
 * A query of the service categories of a site.
 */
data class CategoriesParams(val siteId: Long)
