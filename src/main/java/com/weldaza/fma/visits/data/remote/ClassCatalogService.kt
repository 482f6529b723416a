/*
 * Declares two suspending reads: the catalog feed for the given catalog parameters, and the list
 * of service categories for the given category parameters. Callers must run them from a coroutine.
 */
package com.weldaza.fma.visits.data.remote

import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.data.remote.service.params.CatalogParams
import com.weldaza.fma.core.data.remote.service.params.CategoriesParams
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse

/**
 * The sales catalog and the service categories of a site.
 */
interface ClassCatalogService {
    suspend fun getCatalogFeed(params: CatalogParams): CatalogFeedResponse

    suspend fun getServiceCategories(params: CategoriesParams): List<ServiceCategory>
}
