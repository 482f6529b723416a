/*
 * Finds the aggregate studio category whose id equals the param, taking only the first emission of
 * the repository's category flow.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import app.video.model.VideoRepository
import com.weldaza.fma.core.visit.UseCase
import kotlinx.coroutines.flow.first

class GetVideoCategory(private val repository: VideoRepository) :
    UseCase<String?, AggregateCategoryEntity?> {

    override suspend fun invoke(param: String?): AggregateCategoryEntity {
        if (param != null) {
            // A null first emission or no matching id ends in IllegalStateException, while a null
            // param ends in IllegalArgumentException.
            repository.getStudioCategories().first()?.run {
                return find {
                    it.categoryEntity.id == param
                } ?: throw IllegalStateException()
            }
            throw IllegalStateException()
        } else {
            throw IllegalArgumentException()
        }
    }

}
