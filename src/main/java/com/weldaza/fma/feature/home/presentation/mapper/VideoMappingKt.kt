package com.weldaza.fma.feature.home.presentation.mapper

import app.video.data.model.ResolvedCategory
import app.video.model.VideoEntity
import com.weldaza.fma.core.visit.VideoModuleEntity
import java.util.Date

internal fun VideoModuleEntity.toVideoEntity(): VideoEntity =
    VideoEntity(
        id = videoId,
        categoryId = 0L,
        name = title,
        description = "",
        formatFlag = 0,
        createdDate = Date(),
        startDate = Date(),
        duration = durationInSeconds,
        location = "",
        imgUrl = imageUrl,
        hlsUrl = "",
        lastWatchedPct = 0,
        remainingTime = 0,
        rating = 0.0f,
        instructorName = instructorName,
        category = ResolvedCategory.NamedCategory(
            id = "",
            name = categoryName,
            userDefaultImageUrl = "",
        ),
        difficulty = difficulty,
    )
