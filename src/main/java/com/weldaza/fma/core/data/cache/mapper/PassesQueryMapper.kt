package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.model.request.FindPassesParam

/** A query of the passes cache: active or inactive, ordered by columns (name, ascending), a page of [limit]. */
data class PassesQuery(
    val isActive: Boolean,
    val orderBy: List<Pair<String, Boolean>>,
    val limit: Int,
    val page: Int
)

object PassesQueryMapper {
    /**
     * Each sort field maps to its column, keeping its direction; paging values pass through
     * unchanged.
     */
    fun map(param: FindPassesParam): PassesQuery = PassesQuery(
        isActive = param.activeOnly,
        orderBy = param.sortBy.map { (field, ascending) -> field.column to ascending },
        limit = param.limit,
        page = param.page
    )
}
