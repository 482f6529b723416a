package com.weldaza.fma.feature.video.domain.interactor.param

/**
 * Names the category ([query] is its id) whose cached videos are dropped so that they load again.
 */
data class ReloadVideosParams(
    val query: String
)
