/*
 * Holds service categories in memory for one site at a time, in a state flow. Querying a new site
 * makes it the current site and empties the store. upsertAll then stores categories under the
 * current site, and deleteExpired drops rows by their stamp.
 */
package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entity.CachedServiceCategory
import com.weldaza.fma.core.visit.AutopayCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * In-memory cache of the service categories of the site last asked for: the categories stored
 * go to that site, stamped with their group's time.
 */
class ServiceCategoryDao {
    private var siteId: Long? = null
    private val categoriesFlow = MutableStateFlow<List<CachedServiceCategory>>(emptyList())

    /**
     * When a program type is given, only categories of that type are returned. Null returns
     * categories of every type.
     */
    fun queryServiceCategories(siteId: Long, isMembershipProgram: String? = null): Flow<List<CachedServiceCategory>> {
        if (this.siteId != siteId) {
            this.siteId = siteId
            categoriesFlow.value = emptyList()
        }
        // Each emitted list keeps only rows of the queried site.
        return categoriesFlow.map { rows ->
            rows.filter { it.siteId == siteId && (isMembershipProgram == null || it.programType == isMembershipProgram) }
        }
    }

    fun upsertAll(categories: List<AutopayCategory>) {
        // Does nothing until a query has set a site.
        val site = siteId ?: return
        // Only the CategoryName kind is stored, and its group id becomes the row's timestamp.
        val stored = categories.filterIsInstance<AutopayCategory.CategoryName>().map {
            CachedServiceCategory(it.categoryId, site, it.name, it.type.name).apply { timestamp = it.groupId }
        }
        // New rows replace old rows that have the same id. For example, old ids 1 and 2 with new
        // ids 2 and 3 leave 1, then the new 2 and 3.
        categoriesFlow.value = categoriesFlow.value.filter { old -> stored.none { it.id == old.id } } + stored
    }

    fun deleteExpired(liveTime: Long) {
        // Keeps the rows whose stamp is at least liveTime.
        categoriesFlow.value = categoriesFlow.value.filter { it.timestamp >= liveTime }
    }
}
