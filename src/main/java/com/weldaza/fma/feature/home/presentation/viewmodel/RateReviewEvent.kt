package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.LastVisitState

/** Where the last visit card's button leads: the member's review of the visit, or the prompt to rate it. */
sealed class RateReviewEvent {
    data class Details(val review: ReviewDetails) : RateReviewEvent()

    data class Prompt(val visit: RatePrompt) : RateReviewEvent()

    /** The review [reviewId] of the visit [visitId]. */
    data class ReviewDetails(val reviewId: Long, val visitId: Long)

    /** The visit [visitId] to rate, as the prompt names it. */
    data class RatePrompt(
        val visitId: Long,
        val locationId: Long,
        val name: String,
        val dateTime: String,
        val type: LastVisitState.Type
    )
}
