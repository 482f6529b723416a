/*
 * Sealed states for a video list: loading, idle and empty carry no data, while success holds
 * videos, paywall a state error and error a throwable.
 */
package com.weldaza.fma.feature.video.domain.interactor.model

import app.video.model.VideoEntity
import com.weldaza.fma.feature.video.interactor.error.StateError

sealed class VideosState {
    object Loading : VideosState()
    object Idle : VideosState()
    object Empty : VideosState()
    data class Success(val videos: List<VideoEntity>) : VideosState()
    data class Paywall(val error: StateError) : VideosState()
    data class Error(val error: Throwable) : VideosState()
}
