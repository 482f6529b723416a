/*
 * Streams one video's details from the repository by its id and turns an unknown-host failure into
 * a NetworkException.
 */
package com.weldaza.fma.feature.video.domain

import app.video.model.VideoEntity
import app.video.model.VideoRepository
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.visit.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import java.net.UnknownHostException

class GetVideoDetails(
    private val wellnessRepository: VideoRepository
) : FlowUseCase<String?, VideoEntity> {

    override operator fun invoke(param: String?): Flow<VideoEntity> {
        // A null id is rejected as soon as invoke is called, before any flow is returned.
        if (param == null) throw IllegalArgumentException()
        return wellnessRepository.getVideo(param).catch {
            // Other errors are rethrown unchanged.
            when (it) {
                is UnknownHostException -> throw NetworkException()
                else -> throw it
            }
        }
    }
}
