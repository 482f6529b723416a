/*
 * Passes the query from the given parameters to the repository's countVideosByQuery and returns
 * nothing; null parameters raise IllegalArgumentException.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.VideoRepository
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.video.domain.interactor.param.ReloadVideosParams

/** Reloads the videos of a category. */
class ReloadVideosInCategory(private val virtualWellnessRepository: VideoRepository) :
    UseCase<ReloadVideosParams, Unit> {

    override suspend fun invoke(params: ReloadVideosParams?) {
        // apply yields params itself, so the throw fires only for null params, never because of
        // the repository's result.
        params?.apply { virtualWellnessRepository.countVideosByQuery(query) }
            ?: throw IllegalArgumentException()
    }
}
