/*
 * Turns a sort order item into its cache row.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.CounterEntity
import com.weldaza.fma.core.visit.SortOrderItem

/**
 * index becomes orderIndex, and url and title fill the sort columns.
 */
fun SortOrderItem.toCache(index: Int): CounterEntity {
    return CounterEntity(
        id = 0,
        orderIndex = index,
        sortItemId = url,
        sortText = title
    )
}
