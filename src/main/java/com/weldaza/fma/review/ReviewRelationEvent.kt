package com.weldaza.fma.review

/**
 * A failure loading or changing the user's vote on a review.
 */
sealed class ReviewRelationEvent {
    /**
     * Carries the failure to the screen, which shows it as an error dialog.
     */
    data class Error(val error: Throwable) : ReviewRelationEvent()
}
