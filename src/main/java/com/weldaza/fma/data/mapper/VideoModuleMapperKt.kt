/*
 * Maps a video module transfer object to the domain entity, defaulting missing strings to empty
 * and the duration to 0.
 */
package com.weldaza.fma.data.mapper

import app.video.model.Difficulty
import com.weldaza.fma.core.data.remote.model.VideoModuleDto
import com.weldaza.fma.core.visit.VideoModuleEntity
import java.util.Locale

fun VideoModuleDto.toDomain(): VideoModuleEntity {
    // The lowercased text is passed together with the raw value, and both are null when the
    // difficulty is missing.
    val normalized = this.difficulty?.lowercase(Locale.getDefault())
    val difficultyEnum = Difficulty.create(normalized, name = this.difficulty)

    return VideoModuleEntity(
        videoId = this.videoId.orEmpty(),
        imageUrl = this.imageUrl,
        difficulty = difficultyEnum,
        title = this.title.orEmpty(),
        instructorName = this.instructorName.orEmpty(),
        categoryName = this.categoryName.orEmpty(),
        durationInSeconds = this.durationInSeconds ?: 0L
    )
}
