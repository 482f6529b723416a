/*
 * Wraps the id of the review that a down vote targets.
 */
package com.weldaza.fma.feature.reviews.domain.interactor.params

data class ReviewVoteDownParams(val reviewId: Long)
