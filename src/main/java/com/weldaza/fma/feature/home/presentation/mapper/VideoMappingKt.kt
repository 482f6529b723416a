/*
 * Builds a shared-model video entity from a home-screen video module, copying only its id, title,
 * duration, image, instructor, category name and difficulty.
 */
package com.weldaza.fma.feature.home.presentation.mapper

import app.video.model.CategoryEntity
import app.video.model.VideoEntity
import com.weldaza.fma.core.visit.VideoModuleEntity
import java.util.Date

/**
 * Every other field gets a blank string, a zero or the current time, so created and lastModified
 * hold the moment of mapping.
 */
internal fun VideoModuleEntity.toVideoEntity(): VideoEntity =
    VideoEntity(
        id = videoId,
        studioId = 0L,
        title = title,
        description = "",
        created = Date(),
        lastModified = Date(),
        popularity = 0,
        durationSeconds = durationInSeconds,
        playbackUrl = "",
        thumbnailUrl = imageUrl,
        rotation = "",
        width = 0,
        height = 0,
        aspectRatio = 0.0f,
        instructor = instructorName,
        category = CategoryEntity.NamedCategory(
            _id = "",
            _name = categoryName,
            _desc = "",
        ),
        difficulty = difficulty,
    )
