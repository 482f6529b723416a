/*
 * Looks up the saved playback progress for the video in the given state. It throws
 * IllegalArgumentException both when the param is null and when the repository has no progress for
 * that video.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.Progress
import app.video.model.VideoRepository
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.video.interactor.param.VideoPlaybackState

class GetLastKnownVideoState(private val virtualWellnessRepository: VideoRepository) :
    UseCase<VideoPlaybackState?, Progress?> {

    override suspend fun invoke(param: VideoPlaybackState?): Progress {
        if (param != null) {
            return virtualWellnessRepository.findProgress(param.videoId) ?: throw IllegalArgumentException("Missing parameter")
        } else {
            throw IllegalArgumentException("Missing parameter")
        }
    }
}
