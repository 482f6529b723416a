/*
 * Converts domain category, difficulty and video models into their cache entities. toCacheVideo
 * copies each field and converts the nested category and difficulty with the other two mappers.
 * toCacheVideos applies it across a list.
 */
package com.galrelor.videoplayer.data.cache.convert

import app.video.model.CategoryEntity
import app.video.model.Difficulty
import app.video.model.VideoEntity
import com.galrelor.videoplayer.data.cache.entity.CachedCategoryInfo as CachedCategoryItem
import com.galrelor.videoplayer.data.cache.entity.CachedDifficulty
import com.galrelor.videoplayer.data.cache.entity.CachedVideo

/**
 * Only the id, name and description are carried into the cache item.
 */
fun CategoryEntity.toCacheItem(): CachedCategoryItem {
    return CachedCategoryItem(
        id = id,
        name = name,
        description = description,
    )
}

fun Difficulty.toCacheCategory(): CachedDifficulty {
    // The difficulty's key becomes the cached id.
    return CachedDifficulty(
        id = key,
        name = name,
    )
}

fun VideoEntity.toCacheVideo(): CachedVideo {
    return CachedVideo(
        id = id,
        studioId = studioId,
        title = title,
        description = description,
        created = created,
        lastModified = lastModified,
        popularity = popularity,
        durationSeconds = durationSeconds,
        playbackUrl = playbackUrl,
        thumbnailUrl = thumbnailUrl,
        rotation = rotation,
        width = width,
        height = height,
        aspectRatio = aspectRatio,
        instructor = instructor,
        category = category.toCacheItem(),
        difficulty = difficulty.toCacheCategory(),
    )
}

fun List<VideoEntity>.toCacheVideos(): List<CachedVideo> {
    // Keeps the input order, and an empty list yields an empty list.
    return map { it.toCacheVideo() }
}
