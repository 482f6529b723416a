package com.weldaza.fma.core.data.remote.service.params

/**
 * A query of the sales catalog: the items of a location of a site (of a category when [categoryId] is set),
 * [contractsOnly] for its autopay contracts, a page of [top] items from [skip].
 */
data class CatalogParams(
    val siteId: Long,
    val locationId: Int,
    val categoryId: Int? = null,
    val contractsOnly: Boolean = false,
    val skip: Int = 0,
    val top: Int = 0
)
