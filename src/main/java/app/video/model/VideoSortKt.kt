/*
 * Builds comparators over aggregate categories from a sort key and a direction flag. sortValue
 * picks the compared value, and compareValues orders it.
 */
package app.video.model

internal fun sortValue(
    sortKey: SortKey,
    entity: AggregateVideoCategoryEntity,
): Comparable<*> {
    return when (sortKey) {
        SortKey.NAME -> entity.categoryEntity.name
        SortKey.COUNT -> entity.count
    }
}

/**
 * A true flag sorts ascending; false swaps the operands to sort descending. For example, with
 * COUNT and counts 3 and 5, true puts 3 first and false puts 5 first.
 */
internal fun createComparator(sortOrder: Pair<SortKey, Boolean>) =
    if (sortOrder.second)
        Comparator<AggregateVideoCategoryEntity> { o1, o2 ->
            compareValues(
                sortValue(sortOrder.first, o1), sortValue(
                    sortOrder.first, o2
                )
            )
        }
    else
        Comparator<AggregateVideoCategoryEntity> { o1, o2 ->
            compareValues(
                sortValue(sortOrder.first, o2), sortValue(
                    sortOrder.first, o1
                )
            )
        }
