package com.weldaza.fma.core.visit

/**
 * Whether the studio has responded to a review.
 */
sealed class ReviewResponseState {
    object NoResponse : ReviewResponseState()
    /**
     * Carries the response itself, so a response exists only in this state.
     */
    data class Responded(val response: ReviewResponse2) : ReviewResponseState()
}
