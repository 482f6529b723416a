/*
 * Converts a video entity into detail, thumbnail and player view models. The detail and thumbnail
 * forms share the subtitle builder and a clock-style duration, while the player form keeps the raw
 * fields.
 */
package com.weldaza.fma.feature.video.presentation.f

import android.content.Context
import android.text.format.DateUtils
import app.video.model.VideoEntity
import com.weldaza.fma.feature.video.presentation.VideoDetailPresentation
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import com.weldaza.fma.feature.video.presentation.VideoThumbnailPresentation

/**
 * Joins the instructor and category name with a bullet and skips blank parts. Instructor "A" with
 * category "B" gives "A • B", a blank instructor gives just "B", and both blank give an empty
 * string.
 */
private fun VideoEntity.buildSubtitle(): String {
    return listOf(instructor, category.name)
        .filterNot { it.isBlank() }
        .joinToString(" • ")
}

/**
 * The duration in seconds goes through formatElapsedTime, so 125 becomes "02:05". A missing
 * thumbnail URL becomes an empty string.
 */
fun VideoEntity.toDetailPresentation(context: Context): VideoDetailPresentation {
    return VideoDetailPresentation(
        this.difficulty.toPresentation(context),
        this.title,
        this.buildSubtitle(),
        DateUtils.formatElapsedTime(this.durationSeconds),
        this.thumbnailUrl.orEmpty(),
        this.description
    )
}

fun VideoEntity.toThumbnailPresentation(context: Context): VideoThumbnailPresentation {
    return VideoThumbnailPresentation(
        this.difficulty.toPresentation(context),
        this.title,
        this.buildSubtitle(),
        DateUtils.formatElapsedTime(this.durationSeconds),
        this.thumbnailUrl.orEmpty()
    )
}

fun VideoEntity.toVideoPlayerPresentation(): VideoPlayerView {
    return VideoPlayerView(
        this.id,
        this.thumbnailUrl.orEmpty(),
        playbackUrl,
        aspectRatio,
        durationSeconds,
        title,
        instructor
    )
}
