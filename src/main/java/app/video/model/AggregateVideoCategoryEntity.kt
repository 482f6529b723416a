/*
 * Pairs a category with a count, which the comparators in VideoSortKt order by name or count.
 */
package app.video.model

data class AggregateVideoCategoryEntity(
    val categoryEntity: CategoryEntity,
    val count: Int
)
