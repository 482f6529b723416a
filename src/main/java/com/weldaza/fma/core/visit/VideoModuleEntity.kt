/*
 * Immutable video module model in which only imageUrl may be null and every other field is
 * required.
 */
package com.weldaza.fma.core.visit

import app.video.model.Difficulty

data class VideoModuleEntity(
    val videoId: String,
    val imageUrl: String?,
    val difficulty: Difficulty,
    val title: String,
    val instructorName: String,
    val categoryName: String,
    val durationInSeconds: Long
)
