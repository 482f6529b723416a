package app.cache.mapper

import app.video.model.VideoEntity
import com.galrelor.videoplayer.data.cache.entity.CachedVideo

internal fun CachedVideo.toVideoItem() = VideoEntity(
    id,
    title,
    created,
    description,
    thumbnailUrl,
    videoUrl,
    duration,
    instructorName,
    instructorImageUrl,
    lastModified,
    published,
    viewCount,
    externalId,
    studioId,
    favorite,
    category.toWatchStatus(),
    difficulty.toDifficulty()
)

internal fun List<CachedVideo>.toVideoItems() = this.map { it.toVideoItem() }
