/*
 * Counts live videos as the sum of the repository's in-progress and watched counts. The params
 * value is ignored, so null is accepted.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.VideoRepository
import com.weldaza.fma.core.visit.UseCase

class VideoCollectionReloader(
    private val virtualWellnessRepository: VideoRepository,
) : UseCase<Unit, Int> {

    override suspend operator fun invoke(
        params: Unit?,
    ): Int {
        val liveCount =
            virtualWellnessRepository.countInProgressVideos() +
                virtualWellnessRepository.countWatchedVideos()

        return liveCount
    }
}
