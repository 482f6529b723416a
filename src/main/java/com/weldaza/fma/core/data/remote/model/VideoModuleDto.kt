package com.weldaza.fma.core.data.remote.model

/** A video of the home page's new videos module. */
data class VideoModuleDto(
    val videoId: String?,
    val imageUrl: String?,
    val difficulty: String?,
    val title: String?,
    val instructorName: String?,
    val categoryName: String?,
    val durationInSeconds: Long?
)
