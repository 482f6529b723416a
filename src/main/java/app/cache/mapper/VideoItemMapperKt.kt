/*
 * Converts cached videos into VideoEntity values field for field, with category and difficulty
 * mapped by their own converters.
 */
package app.cache.mapper

import app.video.model.VideoEntity
import com.galrelor.videoplayer.data.cache.entity.CachedVideo

/**
 * Arguments are positional, so their order must match VideoEntity's constructor.
 */
internal fun CachedVideo.toVideoItem() = VideoEntity(
    id,
    studioId,
    title,
    description,
    created,
    lastModified,
    popularity,
    durationSeconds,
    playbackUrl,
    thumbnailUrl,
    rotation,
    width,
    height,
    aspectRatio,
    instructor,
    category.toWatchStatus(),
    difficulty.toDifficulty()
)

internal fun List<CachedVideo>.toVideoItems() = this.map { it.toVideoItem() }
