/*
 * Orders Province items in descending order by name or code, casting each item to Province and
 * ignoring sortOrder.second.
 */
package com.weldaza.fma.model.request

import com.weldaza.fma.core.visit.EntrySortField
import com.weldaza.fma.core.visit.Province

class DescendingEntryComparator<T>(private val sortOrder: Pair<EntrySortField, *>) :
    Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Passing o2's key first reverses the sign. For the names "A" and "B", compare(A, B) is
        // positive, so "B" sorts first.
        return compareValues(
            when (sortOrder.first) {
                EntrySortField.NAME -> (o2 as Province).name
                EntrySortField.CODE -> (o2 as Province).code
            },
            when (sortOrder.first) {
                EntrySortField.NAME -> (o1 as Province).name
                EntrySortField.CODE -> (o1 as Province).code
            }
        )
    }
}
