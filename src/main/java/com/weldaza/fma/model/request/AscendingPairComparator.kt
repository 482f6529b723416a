/*
 * Orders Country items in ascending order by the name or the code, whichever sortOrder.first
 * selects.
 */
package com.weldaza.fma.model.request

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.SortField

/**
 * The second element of the pair is never read. Both arguments are cast to Country, so anything
 * else throws ClassCastException.
 */
class AscendingPairComparator<T>(private val sortOrder: Pair<SortField, *>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            when (sortOrder.first) {
                SortField.NAME -> (o1 as Country).name
                SortField.CODE -> (o1 as Country).code
            },
            when (sortOrder.first) {
                SortField.NAME -> (o2 as Country).name
                SortField.CODE -> (o2 as Country).code
            }
        )
    }
}
