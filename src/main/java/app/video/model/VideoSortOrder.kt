/*
 * Holds a list of field and direction pairs. Title passes its list to the base and also returns it
 * directly, so sortOrder yields that same list either way.
 */
package app.video.model

sealed class VideoSortOrder(private val sortOrderList: List<Pair<SortField, Boolean>>) {
    open val sortOrder: List<Pair<SortField, Boolean>> get() = sortOrderList

    data class Title(private val videoSortOrder: List<Pair<SortField, Boolean>>) :
        VideoSortOrder(videoSortOrder) {
        override val sortOrder: List<Pair<SortField, Boolean>> get() = videoSortOrder
    }
}
