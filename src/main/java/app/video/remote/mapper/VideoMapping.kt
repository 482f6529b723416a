package app.video.remote.mapper

import app.video.remote.model.Video
import app.video.remote.model.VideoMetadata
import app.video.model.CategoryDao
import app.video.model.CategoryEntity
import app.video.model.Difficulty
import app.video.model.VideoEntity
import java.util.Date

/**
 * Width over height, so 1920 by 1080 gives about 1.78; it is 0 when either side is missing or not
 * positive, which avoids division by zero.
 */
private fun VideoMetadata.aspectRatio(): Float = if (width != null && height != null && width > 0 && height > 0) (width.toFloat() / height) else 0f

suspend fun Video.toDomain(
    studioId: Long,
    categoryDao: CategoryDao
): VideoEntity {

    check(id != null) { "Video id is a required field" }

    check(userSuppliedMetaData != null) { "Video $id was missing userSuppliedMetaData" }
    check(pipelineGeneratedMetaData != null) { "Video $id was missing pipelineGeneratedMetaData" }
    check(sourceMediaInfo != null) { "Video $id was missing sourceMediaInfo" }

    val generatedMetaData = pipelineGeneratedMetaData
    val userSuppliedMetaData = userSuppliedMetaData
    val sourceMediaInfo = sourceMediaInfo

    // Playback URL preference is playbackUrl, then fallbackUrl, then the first of playbackUrls; if
    // none is present, the next check throws.
    val videoUrl = generatedMetaData.playbackUrl ?: generatedMetaData.fallbackUrl ?: generatedMetaData.playbackUrls?.firstOrNull()

    checkNotNull(videoUrl) { "Video $id has no usable playback url" }

    // A blank user thumbnail counts as absent, so the first generated thumbnail is used instead;
    // the result may still be null.
    val thumbnailUrl = userSuppliedMetaData.thumbnailUrl?.takeUnless { it.isBlank() } ?: generatedMetaData.thumbnailUrls?.firstOrNull()

    // Missing optional fields default to empty strings, zeros or the current time; category and
    // difficulty fall back to their Unknown values.
    return VideoEntity(
        id = id,
        studioId = studioId,
        title = userSuppliedMetaData.title.orEmpty(),
        description = userSuppliedMetaData.description.orEmpty(),
        created = created ?: Date(),
        lastModified = lastModified ?: Date(),
        popularity = popularity ?: 0,
        durationSeconds = sourceMediaInfo.durationSeconds ?: 0L,
        playbackUrl = videoUrl,
        thumbnailUrl = thumbnailUrl,
        instructor = generatedMetaData.instructor.orEmpty(),
        rotation = generatedMetaData.rotation.orEmpty(),
        width = generatedMetaData.width ?: 0,
        aspectRatio = generatedMetaData.aspectRatio(),
        height = generatedMetaData.height ?: 0,
        category = userSuppliedMetaData.categoryName?.let { name -> categoryDao.findCategoryByName(name) } ?: CategoryEntity.Unknown,
        difficulty = userSuppliedMetaData.difficulty?.let { key -> categoryDao.findCollectionByName(key) } ?: Difficulty.Unknown
    )
}

// A video that fails to map is logged and kept as a null entry.
suspend fun List<Video>.toDomainList(studioId: Long, categoryDao: CategoryDao): List<VideoEntity?> = map {
    try {
        it.toDomain(studioId, categoryDao)
    } catch (ex: Throwable) {
        timber.log.Timber.e(ex)
        null
    }
}
