/*
 * Wraps a single review id as one review interactor's parameter.
 */
package com.weldaza.fma.feature.reviews.domain.interactor.params

data class GetReviewParams(val reviewId: Long)
