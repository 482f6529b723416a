/*
 * Turns a reported playback position into a progress value and saves it through the repository; a
 * null state saves nothing.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.Progress
import app.video.model.VideoRepository
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.video.interactor.param.VideoPlaybackState

class UpdateLastKnownVideoState(
    private val virtualWellnessRepository: VideoRepository
) : UseCase<VideoPlaybackState?, Unit> {
    override suspend fun invoke(param: VideoPlaybackState?) {
        param?.let {
            // Positions within 5 s of the timestamp count as completed: with timestamp 60000,
            // position 56000 gives Completed, while 30000 gives InProgress.
            val forgiveMillis = (5 * 1000).toLong()
            val unwatchedZeroThresholdMillis = 0L..(10 * 1000)
            val inProgressThresholdMillis = (it.timestamp - forgiveMillis)..Int.MAX_VALUE
            // The first-10-s check runs first, so with timestamp 8000 a position of 4000 is
            // Unwatched, not Completed.
            val progress = when (it.position) {
                in unwatchedZeroThresholdMillis -> {
                    Progress.Unwatched(it.videoId)
                }
                in inProgressThresholdMillis -> {
                    Progress.Completed(it.videoId)
                }
                else -> {
                    Progress.InProgress(it.videoId, it.position)
                }
            }

            virtualWellnessRepository.saveProgress(progress)
        }
    }
}
