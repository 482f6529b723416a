/*
 * A category aggregate together with its list of videos.
 */
package app.video.model

data class VideoCollectionEntity(
    val category: AggregateVideoCategoryEntity,
    val videos: List<VideoEntity>
)
