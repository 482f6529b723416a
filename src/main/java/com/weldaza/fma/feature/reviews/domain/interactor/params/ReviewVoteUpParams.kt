/*
 * Wraps the id of the review that an up vote targets.
 */
package com.weldaza.fma.feature.reviews.domain.interactor.params

data class ReviewVoteUpParams(val reviewId: Long)
