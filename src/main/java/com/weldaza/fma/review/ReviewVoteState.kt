package com.weldaza.fma.review

import com.weldaza.fma.core.visit.Review

/**
 * The review shown in the details, as the user asks to rate it and after a vote updated it.
 */
sealed class ReviewVoteState {
    data class Submit(val review: Review) : ReviewVoteState()
    data class Submitted(val review: Review) : ReviewVoteState()
}
