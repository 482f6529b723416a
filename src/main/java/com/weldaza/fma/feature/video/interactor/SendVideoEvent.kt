/*
 * Records a video play event through the repository and turns its Result into a Resource2: success
 * carries the original event, and failure carries the repository's error.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.Result
import app.video.model.VideoPlayEvent
import app.video.model.VideoRepository
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.UseCase

/** Sends a video event and reports whether it was accepted. */
class SendVideoEvent(private val virtualWellnessRepository: VideoRepository) :
    UseCase<VideoPlayEvent, Resource2<VideoPlayEvent>> {

    override suspend fun invoke(event: VideoPlayEvent?): Resource2<VideoPlayEvent> {
        // A null event skips the repository call and reaches error(), which throws
        // IllegalStateException.
        return event?.let { virtualWellnessRepository.recordPlayEvent(it) }?.let { result ->
            when (result) {
                Result.Success -> Resource2.success(event)
                is Result.Failure -> Resource2.error(result.error)
            }
        } ?: error("No event provided")
    }
}
